package com.zenmefen.game.support;

/** Data-class hash step for a long field: (hash + the long's hash) * multiplier. */
public final class FormatUtils {
    private FormatUtils() {
    }

    public static int combineLong(int hash, int multiplier, long value) {
        return LongHash.mixLong(hash, multiplier, value);
    }
}
