package com.zenmefen.game.support;

/**
 * One squad of a decoded match: how many units it fielded, when its first and last were planned to
 * deploy, and how they fared.
 */
public final class SquadSummary {
    public final String name;
    public final int count;
    public final double firstSec;
    public final double lastSec;
    public final int fieldedCount;
    public final int forfeitCount;
    public final int diedCount;
    public final int kills;

    public SquadSummary(String name, int count, double firstSec, double lastSec, int fieldedCount, int forfeitCount, int diedCount, int kills) {
        this.name = name;
        this.count = count;
        this.firstSec = firstSec;
        this.lastSec = lastSec;
        this.fieldedCount = fieldedCount;
        this.forfeitCount = forfeitCount;
        this.diedCount = diedCount;
        this.kills = kills;
    }

    /** Seconds between the squad's first and last planned deploy. */
    public final double spreadSec() {
        return lastSec - firstSec;
    }
}
