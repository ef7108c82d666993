// Stand-in for the string templates that the Kotlin compiler builds, under the code's own name.
package com.zenmefen.game.support;

public final class TextJoin {
    private TextJoin() {
    }

    /** first + a + second + b + third, left open so that callers append the rest. */
    public static StringBuilder build(int a, int b, String first, String second, String third) {
        return new StringBuilder(first).append(a).append(second).append(b).append(third);
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
