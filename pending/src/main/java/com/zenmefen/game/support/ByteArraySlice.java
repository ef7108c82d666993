/*
 * Presents a window of a shared byte array as a byte sequence. The offset and length are
 * range-checked against the array once, at construction. byteAt checks bounds relative to the
 * window, while rawByteAt and copyTo trust the caller.
 */
package com.zenmefen.game.support;

public final class ByteArraySlice extends ByteSequence {
    public final int offset;
    public final int length;

    public ByteArraySlice(byte[] bArr, int i, int i2) {
        super(bArr);
        ByteSequence.checkRange(i, i + i2, bArr.length);
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final byte byteAt(int i) {
        int i2 = this.length;
        // (length - (i + 1)) | i is non-negative only when 0 <= i < length; for example, with
        // length 4 and i 4 the result is -1, so control falls through to the error path.
        if (((i2 - (i + 1)) | i) >= 0) {
            return this.bytes[this.offset + i];
        }
        if (i < 0) {
            Errors.indexError(ConcatUtil.prefixed(i, "Index < 0: "));
            return (byte) 0;
        }
        // When indexError returns, both error paths give 0.
        Errors.indexError(ErrorLog.describe(i, i2, "Index > length: ", ", "));
        return (byte) 0;
    }

    @Override
    public final byte rawByteAt(int i) {
        return this.bytes[this.offset + i];
    }

    @Override
    public final int getOffset() {
        return this.offset;
    }

    @Override
    public final int getLength() {
        return this.length;
    }

    @Override
    public final void copyTo(int i, byte[] bArr) {
        // Copies i bytes from the start of this slice, not from the start of the backing array,
        // into the front of bArr.
        System.arraycopy(this.bytes, this.offset, bArr, 0, i);
    }
}
