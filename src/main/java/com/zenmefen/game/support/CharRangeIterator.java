/*
 * Iterates chars from first towards last in steps of step, returning boxed Character values, and
 * does not support remove. hasMore starts false when the range is empty for the step's sign, and
 * next() clears it on reaching last. For example, 'a' to 'c' with step 1 yields 'a', 'b', 'c',
 * while 'c' to 'a' with step 1 yields nothing.
 */
package com.zenmefen.game.support;

import java.util.Iterator;

public final class CharRangeIterator implements Iterator, Tagged2 {
    public final int step;
    public final int last;
    public boolean hasMore;
    public int next;

    public CharRangeIterator(char first, char last, int step) {
        this.step = step;
        this.last = last;
        boolean hasMore;
        if (step > 0) {
            hasMore = kotlin.jvm.internal.Intrinsics.compare(first, last) <= 0;
        } else {
            hasMore = kotlin.jvm.internal.Intrinsics.compare(first, last) >= 0;
        }

        this.hasMore = hasMore;
        // For an empty range, next is parked on last, so a call to next() takes the value == last
        // branch with hasMore false and reports no such element.
        if (!hasMore) {
            first = last;
        }

        this.next = first;
    }

    @Override
    public final Object next() {
        int value = this.next;
        // Reaching last returns it once and ends the iteration; any other value advances next by
        // step.
        if (value == this.last) {
            if (!this.hasMore) {
                Assertions.noSuchElement();
                return null;
            }

            this.hasMore = false;
        } else {
            this.next = this.step + value;
        }

        return (char)value;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
