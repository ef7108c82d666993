// Stand-in holder for library helpers that the code calls under the name MathUtils (Kotlin's
// kotlin.ranges functions and others): each member hands on to the real library.
package com.zenmefen.game.support;

import kotlin.ranges.RangesKt;

public final class MathUtils {
    private MathUtils() {
    }

    public static float clamp(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static float clampFloat(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static int clampInt(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static float atLeastFloat(float value, float min) {
        return RangesKt.coerceAtLeast(value, min);
    }

    public static int atLeastInt(int value, int min) {
        return RangesKt.coerceAtLeast(value, min);
    }

    public static float atMostFloat(float value, float max) {
        return RangesKt.coerceAtMost(value, max);
    }

    public static int atMostInt(int value, int max) {
        return RangesKt.coerceAtMost(value, max);
    }
}
