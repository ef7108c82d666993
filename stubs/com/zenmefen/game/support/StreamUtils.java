// Stand-in holder for library helpers that the code calls under the name StreamUtils: each member
// hands on to the real library.
package com.zenmefen.game.support;

import kotlin.text.CharsKt;

public final class StreamUtils {
    private StreamUtils() {
    }

    /** The char's decimal digit, or null (Kotlin's digitToIntOrNull). */
    public static Integer digitOrNull(char c) {
        return CharsKt.digitToIntOrNull(c);
    }
}
