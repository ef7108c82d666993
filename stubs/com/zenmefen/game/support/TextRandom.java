// Stand-in: Kotlin's CharSequence.random() under the code's own name TextRandom.
package com.zenmefen.game.support;

public final class TextRandom {
    private TextRandom() {
    }

    public static char randomChar(CharSequence chars) {
        return kotlin.text.StringsKt.random(chars, kotlin.random.Random.Default);
    }
}
