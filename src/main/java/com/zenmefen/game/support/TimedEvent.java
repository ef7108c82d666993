package com.zenmefen.game.support;

/** A weather event on one hex (packed q and r): its strength, its kind and the tick it ends. */
public final class TimedEvent {
    public final long hex;
    public final double intensity;
    public final Difficulty difficulty;
    public final long expiresAt;

    public TimedEvent(long hex, double intensity, Difficulty difficulty, long expiresAt) {
        this.hex = hex;
        this.intensity = intensity;
        this.difficulty = difficulty;
        this.expiresAt = expiresAt;
    }
}
