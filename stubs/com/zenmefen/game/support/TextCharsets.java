// Stand-in for kotlin.text.Charsets under another of the code's names: the same charsets as
// Charsets, and defaultCharset (Kotlin's default for text I/O) being UTF-8.
package com.zenmefen.game.support;

import java.nio.charset.Charset;

public final class TextCharsets extends Charsets {
    public static final Charset defaultCharset = UTF_8;

    private TextCharsets() {
    }
}
