package com.zenmefen.game.support;

/** String-building forms that the code calls by name (the ends of data-class toStrings). */
public final class NonStubbedFunctionOutcome {
    private NonStubbedFunctionOutcome() {
    }

    /** Appends the value and the suffix, and gives the whole string. */
    public static String appendFloat(StringBuilder builder, float value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** A builder holding a, b, c, the number and d, for the caller to go on appending. */
    public static StringBuilder concatToBuilder(String a, String b, String c, int number, String d) {
        return new StringBuilder(a).append(b).append(c).append(number).append(d);
    }
}
