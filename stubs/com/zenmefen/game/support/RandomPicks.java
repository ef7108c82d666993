// Stand-in for Kotlin's IntRange.random() under the code's own name RandomPicks: the real
// kotlin.ranges random over Random.Default.
package com.zenmefen.game.support;

import kotlin.random.Random;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class RandomPicks {
    private RandomPicks() {
    }

    public static int pick(IntProgression range) {
        return RangesKt.random(new IntRange(range.getFirst(), range.getLast()), Random.Default);
    }
}
