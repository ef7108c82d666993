// Kotlin's String.startsWith and String.toIntOrNull(radix) (kotlin.text) under the code's own name.
package com.zenmefen.game.support;

public final class dg5 {
    public static boolean M(String text, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static Integer O(int radix, String text) {
        return kotlin.text.StringsKt.toIntOrNull(text, radix);
    }
}
