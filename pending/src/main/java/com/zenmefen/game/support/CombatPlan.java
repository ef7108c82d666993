package com.zenmefen.game.support;

/**
 * What a unit sees when it picks a target: the nearest enemy, the sums of its squad's positions,
 * whether it counts as weak ({@code hasSquad}, which sends it into retreat), the nearest ally that
 * needs support and the nearest unit of another faction. Missing units are null and their
 * distances Double.MAX_VALUE.
 */
public final class CombatPlan {
    public final Unit nearestEnemy;
    public final double distToEnemySq;
    public final int squadCount;
    public final double squadSumX;
    public final double squadSumY;
    public final double squadSumZ;
    public final boolean hasSquad;
    public final Unit nearestDownedAlly;
    public final double distToDownedAllySq;
    public final Unit nearestOtherSquad;
    public final double distToOtherSquadSq;

    public CombatPlan(Unit nearestEnemy, double distToEnemySq, int squadCount, double squadSumX, double squadSumY,
            double squadSumZ, boolean hasSquad, Unit nearestDownedAlly, double distToDownedAllySq,
            Unit nearestOtherSquad, double distToOtherSquadSq) {
        this.nearestEnemy = nearestEnemy;
        this.distToEnemySq = distToEnemySq;
        this.squadCount = squadCount;
        this.squadSumX = squadSumX;
        this.squadSumY = squadSumY;
        this.squadSumZ = squadSumZ;
        this.hasSquad = hasSquad;
        this.nearestDownedAlly = nearestDownedAlly;
        this.distToDownedAllySq = distToDownedAllySq;
        this.nearestOtherSquad = nearestOtherSquad;
        this.distToOtherSquadSq = distToOtherSquadSq;
    }

    public Unit getNearestEnemy() {
        return nearestEnemy;
    }

    public double getDistToDownedAllySq() {
        return distToDownedAllySq;
    }

    public Unit getNearestOtherSquad() {
        return nearestOtherSquad;
    }

    public double getDistToOtherSquadSq() {
        return distToOtherSquadSq;
    }
}
