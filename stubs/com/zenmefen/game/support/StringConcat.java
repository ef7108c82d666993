// Stand-in: Kotlin's string template concatenation under the code's own name StringConcat.
package com.zenmefen.game.support;

public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String a, String b, String c, String d) {
        return a + b + c + d;
    }
}
