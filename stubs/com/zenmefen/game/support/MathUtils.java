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
}
