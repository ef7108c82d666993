// Stand-in for Kotlin's text helpers, under the code's own name: hands on to kotlin.text.StringsKt.
package com.zenmefen.game.support;

import kotlin.text.StringsKt;

public final class TextOps {
    private TextOps() {
    }

    public static String take(int n, String text) {
        return StringsKt.take(text, n);
    }

    public static String removePrefix(String text, String prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static boolean isBlank(String text) {
        return StringsKt.isBlank(text);
    }
}
