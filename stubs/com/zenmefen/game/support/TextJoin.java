// Stand-in for the string templates that the Kotlin compiler builds, under the code's own name.
package com.zenmefen.game.support;

public final class TextJoin {
    private TextJoin() {
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
