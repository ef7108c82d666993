package com.zenmefen.game.support;

/** Data-class hash step for an int field: (hash + value) * multiplier. */
public final class IntHash {
    private IntHash() {
    }

    public static int mixInt(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }
}
