/*
 * Holds an immutable record of eleven fields: the nearest enemy, the nearest downed ally and the
 * nearest unit of another squad, each paired with its own distance value, plus a squad count,
 * three squad coordinate sums and a boolean flag. Only four fields have getters; the others are
 * read directly as public finals. equals and hashCode both cover all eleven fields, so two records
 * with the same values are interchangeable as map keys.
 */
package com.zenmefen.game.support;

import kotlin.jvm.internal.Intrinsics;

public final class Perception {
    public final Unit nearestEnemy;
    public final double distToEnemySq;
    public final int squadCount;
    public final double squadSumX;
    public final double squadSumY;
    public final double squadSumZ;
    public final boolean flag;
    public final Unit nearestDownedAlly;
    public final double distToDownedAllySq;
    public final Unit nearestOtherSquad;
    public final double distToOtherSquadSq;

    public Perception(Unit nearestEnemy, double distToEnemySq, int squadCount, double squadSumX, double squadSumY, double squadSumZ, boolean flag, Unit nearestDownedAlly, double distToDownedAllySq, Unit nearestOtherSquad, double distToOtherSquadSq) {
        this.nearestEnemy = nearestEnemy;
        this.distToEnemySq = distToEnemySq;
        this.squadCount = squadCount;
        this.squadSumX = squadSumX;
        this.squadSumY = squadSumY;
        this.squadSumZ = squadSumZ;
        this.flag = flag;
        this.nearestDownedAlly = nearestDownedAlly;
        this.distToDownedAllySq = distToDownedAllySq;
        this.nearestOtherSquad = nearestOtherSquad;
        this.distToOtherSquadSq = distToOtherSquadSq;
    }

    public final Unit getNearestEnemy() {
        return this.nearestEnemy;
    }

    public final double getDistToDownedAllySq() {
        return this.distToDownedAllySq;
    }

    public final Unit getNearestOtherSquad() {
        return this.nearestOtherSquad;
    }

    public final double getDistToOtherSquadSq() {
        return this.distToOtherSquadSq;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Perception)) {
            return false;
        } else {
            Perception perception = (Perception) other;
            if (!Intrinsics.areEqual(this.nearestEnemy, perception.nearestEnemy)) {
                return false;
            } else if (Double.compare(this.distToEnemySq, perception.distToEnemySq) != 0) {
                return false;
            } else if (this.squadCount != perception.squadCount) {
                return false;
            } else if (Double.compare(this.squadSumX, perception.squadSumX) != 0) {
                return false;
            } else if (Double.compare(this.squadSumY, perception.squadSumY) != 0) {
                return false;
            } else if (Double.compare(this.squadSumZ, perception.squadSumZ) != 0) {
                return false;
            } else if (this.flag != perception.flag) {
                return false;
            } else if (!Intrinsics.areEqual(this.nearestDownedAlly, perception.nearestDownedAlly)) {
                return false;
            } else if (Double.compare(this.distToDownedAllySq, perception.distToDownedAllySq) != 0) {
                return false;
            } else if (!Intrinsics.areEqual(this.nearestOtherSquad, perception.nearestOtherSquad)) {
                return false;
            } else {
                return Double.compare(this.distToOtherSquadSq, perception.distToOtherSquadSq) == 0;
            }
        }
    }

    @Override
    public final int hashCode() {
        int enemyHash = HashCombiner.combineDouble((this.nearestEnemy == null ? 0 : this.nearestEnemy.hashCode()) * 31, 31, this.distToEnemySq);
        int squadHash = HashCombiner.combineBoolean(HashCombiner.combineDouble(HashCombiner.combineDouble(HashCombiner.combineDouble(IntHashMixer.mix(this.squadCount, enemyHash, 31), 31, this.squadSumX), 31, this.squadSumY), 31, this.squadSumZ), 31, this.flag);
        int allyHash = HashCombiner.combineDouble((squadHash + (this.nearestDownedAlly == null ? 0 : this.nearestDownedAlly.hashCode())) * 31, 31, this.distToDownedAllySq);
        int otherSquadHash = (allyHash + (this.nearestOtherSquad != null ? this.nearestOtherSquad.hashCode() : 0)) * 31;
        return Double.hashCode(this.distToOtherSquadSq) + otherSquadHash;
    }

    @Override
    public final String toString() {
        return "Perception(nearestEnemy=" + this.nearestEnemy + ", distToEnemySq=" + this.distToEnemySq + ", squadCount=" + this.squadCount + ", squadSumX=" + this.squadSumX + ", squadSumY=" + this.squadSumY + ", squadSumZ=" + this.squadSumZ + "" + this.flag + ", nearestDownedAlly=" + this.nearestDownedAlly + ", distToDownedAllySq=" + this.distToDownedAllySq + ", nearestOtherSquad=" + this.nearestOtherSquad + ", distToOtherSquadSq=" + this.distToOtherSquadSq + ")";
    }
}
