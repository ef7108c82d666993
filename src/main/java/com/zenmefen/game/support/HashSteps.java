package com.zenmefen.game.support;

/** Data-class hash steps: adds the value's hash to an already multiplied hash and multiplies again. */
public final class HashSteps {
    private HashSteps() {
    }

    public static int mixDouble(int hash, int multiplier, double value) {
        return (hash + Double.hashCode(value)) * multiplier;
    }

    public static int mixBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }
}
