package com.zenmefen.game.support;

/** String-building forms that the code calls by name (the ends of data-class toStrings). */
public final class NonStubbedFunctionOutcome {
    private NonStubbedFunctionOutcome() {
    }

    /** Appends the value and the suffix, and gives the whole string. */
    public static String appendFloat(StringBuilder builder, float value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
