/*
 * A mutable integer count whose equality, hash and text all depend on its current value.
 */
package com.zenmefen.game.support;

public final class DeltaCounter {
    /**
     * Because equals and hashCode read this field, changing it while the object sits in a
     * hash-based collection changes its hash.
     */
    public int count;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof DeltaCounter) && this.count == ((DeltaCounter) obj).count;
    }

    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("DeltaCounter(count=");
        return StringBuilderAppender.appendValueAndClose(sb, this.count, ')');
    }
}
