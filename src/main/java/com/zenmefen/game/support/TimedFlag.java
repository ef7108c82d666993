/*
 * A mutable pair of an enabled flag and a long timestamp, both starting at their zero values.
 */
package com.zenmefen.game.support;

public final class TimedFlag {
    public boolean enabled;
    public long timestamp;
}
