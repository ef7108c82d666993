/*
 * Immutable pair of a matched string and its IntRangeSpan, compared, hashed and printed by both
 * fields.
 */
package com.zenmefen.game.support;

public final class MatchGroup {
    public final IntRangeSpan range;
    public final String value;

    public MatchGroup(String value, IntRangeSpan range) {
        this.value = value;
        this.range = range;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MatchGroup)) {
            return false;
        }
        MatchGroup matchGroup = (MatchGroup) other;
        // Both fields are compared with equals, so a null value or range throws
        // NullPointerException here and in hashCode.
        return this.value.equals(matchGroup.value) && this.range.equals(matchGroup.range);
    }

    @Override
    public final int hashCode() {
        // 31 times the value hash plus the range hash, consistent with equals.
        return this.range.hashCode() + (this.value.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "MatchGroup(value=" + this.value + ", range=" + this.range + ")";
    }
}
