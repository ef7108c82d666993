package com.zenmefen.game.support;

/** Small hashing forms that the code calls by name. */
public final class IntHashMixer {
    private IntHashMixer() {
    }

    /** One step of a hash chain: (hash + value) * multiplier. */
    public static int mix(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }

    /** One step of a float's hash chain: (hash + Float.hashCode(value)) * multiplier. */
    public static int mix(int hash, int multiplier, float value) {
        return (hash + Float.hashCode(value)) * multiplier;
    }

    /** first + a + second + b, as in "index: 3, size: 2". */
    public static String format(int a, int b, String first, String second) {
        return first + a + second + b;
    }

    /** The text with the suffix after it. */
    public static String appendSuffix(String text, String suffix) {
        return text + suffix;
    }

    public static String prefix(long value, String prefix) {
        return prefix + value;
    }

    public static int hashInt(int value, int hash, int multiplier) {
        return mix(value, hash, multiplier);
    }

    public static int mixInt(int value, int hash, int multiplier) {
        return mix(value, hash, multiplier);
    }
}
