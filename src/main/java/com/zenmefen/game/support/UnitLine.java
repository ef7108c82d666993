/*
 * Value object for one unit's row: name, veteranRank, type, squad, planned time, stance, sector,
 * fielded flag, optional death time, kills, damage dealt and received, and a PlanOutcome verdict.
 * The constructor rejects a null name, veteranRank, type or verdict through the
 * NullPointerException from getClass. equals, hashCode and toString each cover all thirteen
 * fields.
 */
package com.zenmefen.game.support;

public final class UnitLine {
    public final String name;
    public final String veteranRank;
    public final String type;
    public final String squad;
    public final double plannedSec;
    /**
     * The constructor does not check stance, but equals calls stance.equals directly, so stance
     * must be non-null for comparisons.
     */
    public final String stance;
    public final int sector;
    public final boolean fielded;
    /**
     * Null when no death time is recorded; equals treats two nulls as equal and hashCode adds 0
     * for null.
     */
    public final Integer diedAtSec;
    public final int kills;
    public final double damageDealt;
    public final double damageReceived;
    public final PlanOutcome verdict;

    public UnitLine(String str, String str2, String str3, String str4, double d, String str5, int i, boolean z, Integer num, int i2, double d2, double d3, PlanOutcome planOutcome) {
        str.getClass();
        str2.getClass();
        str3.getClass();
        planOutcome.getClass();
        this.name = str;
        this.veteranRank = str2;
        this.type = str3;
        this.squad = str4;
        this.plannedSec = d;
        this.stance = str5;
        this.sector = i;
        this.fielded = z;
        this.diedAtSec = num;
        this.kills = i2;
        this.damageDealt = d2;
        this.damageReceived = d3;
        this.verdict = planOutcome;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UnitLine) {
                UnitLine unitLine = (UnitLine) obj;
                // The doubles are compared with Double.compare, so NaN equals NaN and 0.0 differs
                // from -0.0. The verdict is compared with ==.
                if (ObjectEquality.areEqual(this.name, unitLine.name) && ObjectEquality.areEqual(this.veteranRank, unitLine.veteranRank) && ObjectEquality.areEqual(this.type, unitLine.type) && ObjectEquality.areEqual(this.squad, unitLine.squad) && Double.compare(this.plannedSec, unitLine.plannedSec) == 0 && this.stance.equals(unitLine.stance) && this.sector == unitLine.sector && this.fielded == unitLine.fielded && ObjectEquality.areEqual(this.diedAtSec, unitLine.diedAtSec) && this.kills == unitLine.kills && Double.compare(this.damageDealt, unitLine.damageDealt) == 0 && Double.compare(this.damageReceived, unitLine.damageReceived) == 0 && this.verdict == unitLine.verdict) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each HashCombiner or IntHashMixer call folds one more field into the running value with
        // multiplier 31. squad and diedAtSec add 0 when null, and the verdict's hash is added last
        // with no further multiply.
        int f = HashCombiner.hashString(HashCombiner.hashString(this.name.hashCode() * 31, 31, this.veteranRank), 31, this.type);
        String str = this.squad;
        int f1 = HashCombiner.hashString(HashCombiner.hashDouble((f + (str == null ? 0 : str.hashCode())) * 31, 31, this.plannedSec), 31, this.stance);
        int g = HashCombiner.hashBoolean(IntHashMixer.hashInt(this.sector, f1, 31), 31, this.fielded);
        Integer num = this.diedAtSec;
        int i1 = (g + (num != null ? num.hashCode() : 0)) * 31;
        int e = HashCombiner.hashDouble(HashCombiner.hashDouble(IntHashMixer.hashInt(this.kills, i1, 31), 31, this.damageDealt), 31, this.damageReceived);
        return this.verdict.hashCode() + e;
    }

    @Override
    public final String toString() {
        // Each helper call ends on a trailing label, so the following append writes just that
        // label's value.
        StringBuilder t = HashCombiner.startBuilder("UnitLine(name=", this.name, ", veteranRank=", this.veteranRank, ", type=");
        StringBuilderAppender.appendFields(t, this.type, ", squad=", this.squad, ", plannedSec=");
        t.append(this.plannedSec);
        t.append(", stance=");
        t.append(this.stance);
        t.append(", sector=");
        t.append(this.sector);
        t.append(", fielded=");
        t.append(this.fielded);
        t.append(", diedAtSec=");
        t.append(this.diedAtSec);
        t.append(", kills=");
        t.append(this.kills);
        StringBuilderAppender.appendDouble(t, ", damageDealt=", this.damageDealt, ", damageReceived=");
        t.append(this.damageReceived);
        t.append(", verdict=");
        t.append(this.verdict);
        t.append(")");
        return t.toString();
    }
}
