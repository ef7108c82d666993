package com.zenmefen.game.support;

/** Small hashing forms that the code calls by name. */
public final class Hashing {
    private Hashing() {
    }

    /** One step of a hash chain over a float: (hash + Float.hashCode(value)) * multiplier. */
    public static int mixFloat(int hash, int multiplier, float value) {
        return (hash + Float.hashCode(value)) * multiplier;
    }
}
