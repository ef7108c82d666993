// Stand-in: Kotlin's String.startsWith and toIntOrNull under the code's own name StringChecks.
package com.zenmefen.game.support;

public final class StringChecks {
    private StringChecks() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static Integer toIntOrNull(String text) {
        return kotlin.text.StringsKt.toIntOrNull(text);
    }

    public static Integer toIntOrNullWithRadix(int radix, String text) {
        return kotlin.text.StringsKt.toIntOrNull(text, radix);
    }
}
