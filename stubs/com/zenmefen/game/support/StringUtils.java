// Stand-in for Kotlin's string functions under the code's own name StringUtils: StringUtils2's
// members and a few more kotlin.text functions.
package com.zenmefen.game.support;

import kotlin.text.StringsKt;

public class StringUtils extends StringUtils2 {
    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    /** An aura key, alone or with a ":level" suffix, starts with the key asked for. */
    public static boolean matchesKey(String text, String key, boolean ignoreCase) {
        return StringsKt.startsWith(text, key, ignoreCase);
    }

    public static Integer parseIntOrNull(int radix, String text) {
        return StringsKt.toIntOrNull(text, radix);
    }

    public static Integer toIntOrNull(int radix, String text) {
        return StringsKt.toIntOrNull(text, radix);
    }

    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static String takeLast(int n, String text) {
        return StringsKt.takeLast(text, n);
    }
}
