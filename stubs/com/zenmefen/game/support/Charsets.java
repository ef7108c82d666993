// Stand-in for kotlin.text.Charsets under the code's own name: the same java.nio charsets, with
// DEFAULT (Kotlin's default for text I/O) being UTF-8.
package com.zenmefen.game.support;

import java.nio.charset.Charset;

public class Charsets {
    public static final Charset UTF_8 = kotlin.text.Charsets.UTF_8;
    public static final Charset ISO_8859_1 = kotlin.text.Charsets.ISO_8859_1;
    public static final Charset DEFAULT = UTF_8;

    protected Charsets() {
    }
}
