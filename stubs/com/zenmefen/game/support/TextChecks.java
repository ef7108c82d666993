// Stand-in for Kotlin's CharSequence.isBlank under the code's own name TextChecks: TextOps'.
package com.zenmefen.game.support;

public final class TextChecks {
    private TextChecks() {
    }

    public static boolean isBlank(String text) {
        return TextOps.isBlank(text);
    }
}
