/*
 * Mutable state of one computer-controlled player: an id, a difficulty profile, a think interval
 * in ticks, a deploy cooldown and a squad counter, the last two starting at zero. Equality and
 * hashing cover all five fields, so changing the cooldown or the counter changes both results; an
 * instance used as a hash key must not be mutated while stored.
 */
package com.zenmefen.game.support;

public final class AIPlayer {
    public final String playerId;
    public int squadCounter;
    public final int thinkIntervalTicks;
    public double deployCooldown;
    public final Difficulty profile;

    public AIPlayer(String playerId, com.zenmefen.game.support.Difficulty profile, int thinkIntervalTicks, int defaultsMask) {
        // Bit 0x10 of the mask selects the default think interval.
        thinkIntervalTicks = (defaultsMask & 16) != 0 ? 30 : thinkIntervalTicks;

        // getClass acts as a null check, so a null profile fails here before any field is set.
        profile.getClass();

        this.playerId = playerId;
        this.profile = profile;

        this.deployCooldown = 0.0d;
        this.squadCounter = 0;
        this.thinkIntervalTicks = thinkIntervalTicks;
    }


    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AIPlayer)) {
            return false;
        }
        AIPlayer other = (AIPlayer) obj;
        // Cooldowns are compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0.
        return playerId.equals(other.playerId) && profile == other.profile && Double.compare(deployCooldown, other.deployCooldown) == 0 && squadCounter == other.squadCounter && thinkIntervalTicks == other.thinkIntervalTicks;
    }

    @Override
    public final int hashCode() {
        return
                Integer.hashCode(thinkIntervalTicks)
                + IntHashMixer.mix(squadCounter, HashCombiner.combine((profile.hashCode() + (playerId.hashCode() * 31)) * 31, 31, deployCooldown), 31);
    }

    @Override
    public final String toString() {
        final String id = playerId;
        final com.zenmefen.game.support.Difficulty profile = this.profile;
        final double deployCooldown = this.deployCooldown;
        return "AIPlayer(id=" + id + ", profile=" + profile + ", deployCooldown=" + deployCooldown + ", squadCounter=" + squadCounter + ", thinkIntervalTicks=" + thinkIntervalTicks + ")";
    }

    public final String getPlayerId() {
        return playerId;
    }
}
