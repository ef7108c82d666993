package com.zenmefen.game.support;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.functions.Function1;

/**
 * Counts bytes that pass through the three-argument read and reports the running total to the
 * listener after every such call, including the call that hits end of stream.
 */
public final class CountingInputStream extends FilterInputStream {

    public final Function1 listener;
    public long bytesRead;
    public long markPosition;

    public CountingInputStream(InputStream in, Function1 listener) {
        super(in);
        // Fails fast with a NullPointerException when the wrapped stream is null.
        in.getClass();
        this.listener = listener;
        this.markPosition = -1L;
    }

    @Override
    public void mark(int readlimit) {
        super.mark(readlimit);
        markPosition = bytesRead;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int result = super.read(b, off, len);
        // End of stream returns -1, which adds nothing to the count.
        bytesRead += Math.max(result, 0);
        listener.invoke(bytesRead);
        return result;
    }

    @Override
    public void reset() throws IOException {
        super.reset();
        // Rewinds the count to its value at the last mark, or to zero when no mark was set, so reread bytes are not counted twice.
        bytesRead = Math.max(markPosition, 0L);
    }

}
