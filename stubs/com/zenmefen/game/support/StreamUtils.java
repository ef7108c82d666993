// Stand-in holder for library helpers that the code calls under the name StreamUtils: each member
// hands on to the real library.
package com.zenmefen.game.support;

import kotlin.text.CharsKt;

public final class StreamUtils {
    private StreamUtils() {
    }

    /** All the stream's remaining bytes (Kotlin's InputStream.readBytes). */
    public static byte[] readBytes(java.io.InputStream input) throws java.io.IOException {
        return kotlin.io.ByteStreamsKt.readBytes(input);
    }

    /** The char's decimal digit, or null (Kotlin's digitToIntOrNull). */
    public static Integer digitOrNull(char c) {
        return CharsKt.digitToIntOrNull(c);
    }

    // Kotlin's checkRadix: the radix, when Character accepts it.
    public static int checkRadix(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range");
        }
        return radix;
    }
}
