// Stand-in: Kotlin's coerceIn under the code's own name Clamp.
package com.zenmefen.game.support;

public final class Clamp {
    private Clamp() {
    }

    public static double coerce(double value, double min, double max) {
        return kotlin.ranges.RangesKt.coerceIn(value, min, max);
    }

    public static int coerceInt(int value, int min, int max) {
        return kotlin.ranges.RangesKt.coerceIn(value, min, max);
    }
}
