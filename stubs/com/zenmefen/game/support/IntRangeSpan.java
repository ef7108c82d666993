// Stand-in for Kotlin's int range (kotlin.ranges.IntRange/IntProgression) under the code's own
// name: a real IntProgression from start to endInclusive by step.
package com.zenmefen.game.support;

import kotlin.ranges.IntProgression;

public class IntRangeSpan extends IntProgression {
    public IntRangeSpan(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }
}
