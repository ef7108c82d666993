// Kotlin's CharSequence.contains (StringsKt) under the code's own name.
package com.zenmefen.game.support;

import kotlin.text.StringsKt;

public final class TextSearch {
    private TextSearch() {
    }

    public static boolean contains(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }
}
