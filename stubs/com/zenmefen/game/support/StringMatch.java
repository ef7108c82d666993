// Kotlin's String.startsWith(prefix, ignoreCase) under the code's own name.
package com.zenmefen.game.support;

import kotlin.text.StringsKt;

public final class StringMatch {
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
