// Kotlin's String.removePrefix, String.take and isBlank (kotlin.text) under the code's own name.
package com.zenmefen.game.support;

public final class wf5 {
    public static String p0(String text, String prefix) {
        return kotlin.text.StringsKt.removePrefix(text, prefix);
    }

    public static String J0(int n, String text) {
        return kotlin.text.StringsKt.take(text, n);
    }

    public static boolean f0(String text) {
        return kotlin.text.StringsKt.isBlank(text);
    }
}
