package com.zenmefen.game.support;

/**
 * Stores values as given, with no ordering check. The constructor takes start, end, then active.
 */
public final class TimeRange {
    public final boolean active;
    public final long endTime;
    public final long startTime;

    public TimeRange(long j, long j2, boolean z) {
        this.startTime = j;
        this.endTime = j2;
        this.active = z;
    }
}
