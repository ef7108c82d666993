package com.zenmefen.game.support;

/** Message-building forms that the code calls by name. */
public final class TextJoiner {
    private TextJoiner() {
    }

    /** The five parts one after another. */
    public static String join(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }
}
