package com.zenmefen.game.support;

/** A holder of small outlined forms the code calls by this name (data-class hash steps). */
public final class ConcatUtil {
    private ConcatUtil() {
    }

    /** (hash + Boolean.hashCode(value)) * multiplier. */
    public static int mixBoolean(int hash, int multiplier, boolean value) {
        return HashCombiner.mixBoolean(hash, multiplier, value);
    }

    /** The same step under the other name the code calls it by. */
    public static int mixHash(int hash, int multiplier, boolean value) {
        return HashCombiner.mixBoolean(hash, multiplier, value);
    }
}
