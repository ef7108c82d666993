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

    /** (hash + value's hash, 0 for null) * multiplier. */
    public static int mixString(int hash, int multiplier, String value) {
        return HashCombiner.mixString(hash, multiplier, value);
    }

    /** (hash + Double.hashCode(value)) * multiplier. */
    public static int mixDouble(int hash, int multiplier, double value) {
        return (hash + Double.hashCode(value)) * multiplier;
    }

    public static androidx.compose.ui.Modifier spacerThenFillWidth(androidx.compose.ui.Modifier spacerModifier, float height, androidx.compose.runtime.Composer composer,
            androidx.compose.ui.Modifier modifier, float fraction) {
        return HashCombiner.spacerFillWidth(spacerModifier, height, composer, modifier, fraction);
    }

    /** A value swept linearly from `from` to `to` times itself as t runs from 0 to 1. */
    public static float sweep(float t, float from, float to, float value) {
        return HashCombiner.sweep(t, from, to, value);
    }

    /** sin(phase) * level + offset: a sine voice mixed onto another signal. */
    public static double mix(double phase, double level, double offset) {
        return Math.sin(phase) * level + offset;
    }

    /** The prefix, then the number. */
    public static String prefixed(int value, String prefix) {
        return prefix + value;
    }
}
