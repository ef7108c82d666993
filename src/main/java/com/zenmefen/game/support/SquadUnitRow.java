/*
 * Immutable row for one squad unit: its id, type, hit-point percentage, downed flag and status
 * text. Rows are compared by value over all five fields.
 */
package com.zenmefen.game.support;

public final class SquadUnitRow {
    public final boolean downed;
    public final int hpPct;
    public final String id;
    public final String status;
    public final String type;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SquadUnitRow)) {
            return false;
        }
        SquadUnitRow squadUnitRow = (SquadUnitRow) obj;
        if (!Equality.areEqual(this.id, squadUnitRow.id) || !Equality.areEqual(this.type, squadUnitRow.type) || this.hpPct != squadUnitRow.hpPct || this.downed != squadUnitRow.downed || !Equality.areEqual(this.status, squadUnitRow.status)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds id, type, hpPct and downed in that order with factor 31, then adds the status
        // hash. id and status are dereferenced directly, so both must be non-null for hashing.
        int hash = HashCombiner.combineString(this.id.hashCode() * 31, 31, this.type);
        int hash2 = HashCombiner.combineBoolean(IntHashMixer.mixInt(this.hpPct, hash, 31), 31, this.downed);
        return this.status.hashCode() + hash2;
    }

    @Override
    public String toString() {
        return Narratives.appendTail(StringBuilderAppender.builderOf("SquadUnitRow(id=", this.id, ", type=", this.type, ", hpPct=").append(this.hpPct).append(", downed=").append(this.downed).append(", status="), this.status, ")");
    }

    /**
     * Parameter order differs from field order: the third argument is status, followed by hpPct
     * and downed, so callers pass (id, type, status, hpPct, downed).
     */
    public SquadUnitRow(String str, String str2, String str3, int i, boolean z) {
        this.id = str;
        this.type = str2;
        this.hpPct = i;
        this.downed = z;
        this.status = str3;
    }

    public final String getId() {
        return this.id;
    }

    public final String getType() {
        return this.type;
    }
}
