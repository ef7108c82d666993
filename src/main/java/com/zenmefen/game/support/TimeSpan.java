/*
 * Immutable pair of longs; nothing enforces start before end.
 */
package com.zenmefen.game.support;

public final class TimeSpan {
    public final long start;
    public final long end;

    public TimeSpan(long l, long l2) {
        this.start = l;
        this.end = l2;
    }
}
