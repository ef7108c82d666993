package com.zenmefen.game.support;

/** Small hashing forms that the code calls by name. */
public final class IntHashMixer {
    private IntHashMixer() {
    }

    /** One step of a hash chain: (hash + value) * multiplier. */
    public static int mix(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }
}
