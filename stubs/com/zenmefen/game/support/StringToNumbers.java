// Stand-in: Kotlin's String.startsWith and toIntOrNull under the code's own name StringToNumbers.
package com.zenmefen.game.support;

public final class StringToNumbers {
    private StringToNumbers() {
    }

    public static boolean startsWith(String text, String prefix) {
        return kotlin.text.StringsKt.startsWith(text, prefix, false);
    }

    public static Integer toIntOrNull(String text) {
        return kotlin.text.StringsKt.toIntOrNull(text);
    }
}
