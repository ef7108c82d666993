/*
 * Stores first, last and step for an iterable range of longs, walked by a LongRangeIterator.
 */
package com.zenmefen.game.support;

import java.util.Iterator;

public abstract class LongProgression implements Iterable, Tagged2 {
    public static final EmptyMarker3 Companion = new EmptyMarker3();
    public final long first;
    public final long last;
    public final long step;

    public LongProgression(long j, long j2) {
        this.first = j;
        // Align the last element to the step of 1.
        if (j < j2) {
            // With step 1 every remainder mod 1 is 0, so last stays j2; (3, 10) keeps last at 10.
            long j3 = j2 % 1;
            long j4 = j3 < 0 ? j3 + 1 : j3;
            long j5 = j % 1;
            long j6 = (j4 - (j5 < 0 ? j5 + 1 : j5)) % 1;
            j2 -= j6 < 0 ? j6 + 1 : j6;
        }
        this.last = j2;
        this.step = 1;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return new LongRangeIterator(this.first, this.last, this.step);
    }
}
