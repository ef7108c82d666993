/*
 * Long range from first to last that is empty whenever first exceeds last. All empty ranges are
 * equal and hash to -1 whatever their endpoints; other ranges compare and hash by both endpoints.
 */
package com.zenmefen.game.support;

public final class LongInterval extends LongProgression {
    public static final LongIntervalCompanion Companion = new LongIntervalCompanion();
    /**
     * 1 > 0, so this range is empty.
     */
    public static final LongInterval EMPTY = new LongInterval(1L, 0L);

    public LongInterval(long first, long last) {
        super(first, last);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof LongInterval)) {
            return false;
        }
        // For example, 5..2 equals 1..0 because both are empty.
        if (this.isEmpty()) {
            LongInterval other = (LongInterval) obj;
            if (other.isEmpty()) {
                return true;
            }
        }
        LongInterval other = (LongInterval) obj;
        return this.first == other.first && this.last == other.last;
    }

    @Override
    public final int hashCode() {
        if (this.isEmpty()) {
            return -1;
        }
        long firstBits = this.first;
        long lastBits = this.last;
        // Folds each long to 32 bits by xoring its two halves, then combines them as first * 31 +
        // last.
        return (int) ((firstBits ^ (firstBits >>> 32)) * 31L + (lastBits ^ (lastBits >>> 32)));
    }

    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.first);
        sb.append("..");
        sb.append(this.last);
        return sb.toString();
    }
}
