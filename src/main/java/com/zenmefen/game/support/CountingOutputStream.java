/*
 * Output filter that forwards array writes to the wrapped stream and keeps a running byte total,
 * passing the new total to a listener after each one.
 */
package com.zenmefen.game.support;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import kotlin.jvm.functions.Function1;

public final class CountingOutputStream extends FilterOutputStream {
    public long bytesWritten;
    public final Function1 progressListener;

    public CountingOutputStream(OutputStream outputStream, Function1 progressListener) {
        super(outputStream);
        this.progressListener = progressListener;
    }

    @Override
    public final void write(byte[] bArr, int i, int i2) throws IOException {
        // Forwarding comes first, so if the wrapped stream throws, the count and listener are left
        // untouched.
        this.out.write(bArr, i, i2);
        long j = this.bytesWritten + i2;
        this.bytesWritten = j;
        this.progressListener.invoke(Long.valueOf(j));
    }
}
