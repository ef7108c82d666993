/*
 * Walks a long progression from start toward end in fixed steps, yielding boxed values and
 * stopping after the value equal to end has been returned.
 */
package com.zenmefen.game.support;

import java.util.Iterator;

public final class LongRangeIterator implements Iterator, Tagged2 {
    public final long step;
    public final long end;
    public boolean hasNext;
    public long next;

    public LongRangeIterator(long start, long end, long step) {
        this.step = step;
        this.end = end;
        boolean z = false;
        // end must equal start plus a whole number of steps, because next() stops only on an exact
        // match; start 1, end 7, step 3 yields 1, 4, 7. A range that runs against the sign of step
        // starts empty, with next set to end.
        if (step > 0 ? start <= end : start >= end) {
            z = true;
        }
        this.hasNext = z;
        this.next = z ? start : end;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public final Object next() {
        long ret = this.next;
        if (ret == this.end) {
            if (!this.hasNext) {
                Assertions.noSuchElement();
                return null;
            }
            this.hasNext = false;
        } else {
            this.next = this.step + ret;
        }
        return ret;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
