/*
 * Camo source that pairs a player id with a duration in seconds; equality, hashing and the string
 * form all use both fields.
 */
package com.zenmefen.game.support;

public final class IntelUplink extends CamoSource {
    public final int durationSec;
    public final String playerId;

    public IntelUplink(String playerId, int durationSec) {
        this.playerId = playerId;
        this.durationSec = durationSec;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntelUplink)) {
            return false;
        }
        IntelUplink intelUplink = (IntelUplink) obj;
        // Ids are compared through ObjectEquality.equal and durations by value, so two uplinks
        // match only when both agree.
        return ObjectEquality.equal(this.playerId, intelUplink.playerId) && this.durationSec == intelUplink.durationSec;
    }

    @Override
    public final int hashCode() {
        String str = this.playerId;
        // The hash is 31 times the id's hash (0 for null) plus the duration's hash; a null id with
        // 5 seconds hashes to 5.
        return Integer.hashCode(this.durationSec) + ((str == null ? 0 : str.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        String str = this.playerId;
        int i = this.durationSec;
        StringBuilder sb = new StringBuilder("IntelUplink(playerId=");
        sb.append(str);
        sb.append(", durationSec=");
        sb.append(i);
        sb.append(")");
        return sb.toString();
    }
}
