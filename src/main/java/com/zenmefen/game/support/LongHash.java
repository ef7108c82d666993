package com.zenmefen.game.support;

/** Data-class hash step for a long field: (hash + the long's hash) * multiplier. */
public final class LongHash {
    private LongHash() {
    }

    public static int mixLong(int hash, int multiplier, long value) {
        return (hash + Long.hashCode(value)) * multiplier;
    }
}
