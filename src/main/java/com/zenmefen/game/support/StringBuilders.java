package com.zenmefen.game.support;

/** Small text-building forms that the code calls by name. */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** Appends a, then the separator, then b, then the next label. */
    public static void appendPair(StringBuilder sb, float a, String separator, float b, String next) {
        sb.append(a).append(separator).append(b).append(next);
    }
}
