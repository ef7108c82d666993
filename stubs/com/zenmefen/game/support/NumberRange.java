// Stand-in for Kotlin's int range under the code's own name NumberRange: the range IntRangeSpan.
package com.zenmefen.game.support;

public class NumberRange extends IntRangeSpan {
    public NumberRange(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }
}
