// Stand-in: Kotlin's Float.roundToInt() under the code's own name RoundingUtil.
package com.zenmefen.game.support;

public final class RoundingUtil {
    private RoundingUtil() {
    }

    public static int roundToInt(float value) {
        return kotlin.math.MathKt.roundToInt(value);
    }
}
