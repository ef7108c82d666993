// Kotlin's CharSequence.contains under the code's own name TextChecks: hands on to the real
// kotlin.text function.
package com.zenmefen.game.common;

import kotlin.text.StringsKt;

public final class TextChecks {
    private TextChecks() {
    }

    public static boolean containsText(String text, String part) {
        return StringsKt.contains(text, part, false);
    }
}
