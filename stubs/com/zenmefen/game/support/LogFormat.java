// Stand-in: Kotlin's String.take(n) under the code's own name LogFormat (ids shortened for logs).
package com.zenmefen.game.support;

import kotlin.text.StringsKt;

public final class LogFormat {
    private LogFormat() {
    }

    public static String shortId(int n, String text) {
        return StringsKt.take(text, n);
    }
}
