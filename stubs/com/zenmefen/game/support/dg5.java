// Kotlin's String.startsWith (kotlin.text) under the code's own name.
package com.zenmefen.game.support;

public final class dg5 {
    public static boolean M(String text, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
