package com.zenmefen.game.support;

import com.zenmefen.game.support.tu3;

/**
 * Represents a historical position change.
 *
 * @property uptimeMillis The uptime at which the change happened.
 * @property position The position of the change.
 */
public final class HistoricalChange {
    public final long uptimeMillis;
    public final long position;
    public final long timestamp;

    public HistoricalChange(long uptimeMillis, long position, long currentTime) {
        this.uptimeMillis = uptimeMillis;
        this.position = position;
        tu3.Companion.getClass();
        this.timestamp = currentTime;
    }

    @Override
    public final String toString() {
        return "HistoricalChange(uptimeMillis=" + this.uptimeMillis + ", position=" + tu3.j(this.position) + ")";
    }
}
