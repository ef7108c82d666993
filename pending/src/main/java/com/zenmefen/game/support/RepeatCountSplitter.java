/*
 * Splits a total into a fixed number of repeated parts by passing both sizes to
 * Objects2.splitRepeated. The count is checked once, when the object is built.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;

public final class RepeatCountSplitter implements SplitStrategy {
    public final int count;

    public RepeatCountSplitter(int i) {
        this.count = i;
        // A count of zero or less is logged and then stops construction with an exception, so
        // every built instance has a positive count.
        if (i <= 0) {
            Logger2.logError("Provided count " + i + " should be larger than zero");
            throw null;
        }
    }

    @Override // com.zenmefen.game.support.SplitStrategy
    public final ArrayList split(DensityConverter densityConverter, int i, int i2) {
        // The density converter is not used; only the two ints and the stored count decide the
        // result.
        return Objects2.splitRepeated(i, this.count, i2);
    }

    public final boolean equals(Object obj) {
        if (obj instanceof RepeatCountSplitter) {
            int i = this.count;
            int i2 = ((RepeatCountSplitter) obj).count;
            return i == i2;
        }
        return false;
    }

    public final int hashCode() {
        // The hash is the negated count, so equal counts give equal hashes, as equals requires.
        return -this.count;
    }
}
