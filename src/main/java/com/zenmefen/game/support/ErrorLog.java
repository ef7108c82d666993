package com.zenmefen.game.support;

/** A holder of small outlined forms the code calls by this name (data-class hash steps). */
public final class ErrorLog {
    private ErrorLog() {
    }

    /** (hash + Float.hashCode(value)) * multiplier. */
    public static int mixFloat(int hash, int multiplier, float value) {
        return Hashing.mixFloat(hash, multiplier, value);
    }

    /** (hash + value) * multiplier: an int field's step in a data-class hash. */
    public static int mixInt(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }

    /** Logs a failure under a tag: the prefix and the message of what failed. */
    public static void report(String prefix, String message, String tag) {
        android.util.Log.e(tag, prefix + message);
    }
}
