// Stand-in for kotlin.io's text writing under the code's own name: writeText writes the whole
// string to the stream in the given charset.
package com.zenmefen.game.support;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public final class FileIoKt {
    private FileIoKt() {
    }

    /** Kotlin's File.readText() (UTF-8). */
    public static String readText(java.io.File file) {
        return kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8);
    }

    public static void writeText(OutputStream out, String text, Charset charset) throws IOException {
        out.write(text.getBytes(charset));
    }
}
