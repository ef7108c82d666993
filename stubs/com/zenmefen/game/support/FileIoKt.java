// Stand-in for kotlin.io's text writing under the code's own name: writeText writes the whole
// string to the stream in the given charset.
package com.zenmefen.game.support;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public final class FileIoKt {
    private FileIoKt() {
    }

    public static void writeText(OutputStream out, String text, Charset charset) throws IOException {
        out.write(text.getBytes(charset));
    }
}
