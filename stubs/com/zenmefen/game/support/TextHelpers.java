// The app's name for Kotlin's text helpers: hands on to kotlin.text.StringsKt.
package com.zenmefen.game.support;

public final class TextHelpers {
    private TextHelpers() {
    }

    public static String repeat(int count, CharSequence text) {
        return kotlin.text.StringsKt.repeat(text, count);
    }
}
