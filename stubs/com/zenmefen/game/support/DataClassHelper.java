// The data-class hashCode/toString steps the code calls out of line (as Kotlin generates them).
package com.zenmefen.game.support;

public final class DataClassHelper {
    private DataClassHelper() {
    }

    /** Adds the value's hash to an already multiplied hash and multiplies again. */
    public static int mixString(int hash, int multiplier, String value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int mixBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    public static StringBuilder startBuilder(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
}
