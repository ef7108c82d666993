// A holder the code calls for a Spacer and small Kotlin helpers: each hands on to the real Compose
// Spacer or to the Kotlin standard library.
package com.zenmefen.game.support;

import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class Basics extends Spacers {
    public static ClosedFloatingPointRange floatRange(float start, float end) {
        return RangesKt.rangeTo(start, end);
    }

    public static com.zenmefen.game.common.ValuePair pairOf(Object first, Object second) {
        return new com.zenmefen.game.common.ValuePair(first, second);
    }

    public static IntRange until(int start, int end) {
        return RangesKt.until(start, end);
    }
}
