// The app's name for Kotlin's string tests: hands on to kotlin.text.StringsKt.
package com.zenmefen.game.support;

public final class StringMatchKt {
    private StringMatchKt() {
    }

    /** Whether the text holds the other text anywhere. */
    public static boolean matches(String text, String other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }
}
