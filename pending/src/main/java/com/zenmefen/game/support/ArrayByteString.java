/*
 * Exposes a byte array as a ByteSequence, answering reads, size, slices, equality, hashes and sink
 * output from that array. The array reference is kept, not copied, so slices made by substring
 * share its storage.
 */
package com.zenmefen.game.support;

import java.nio.charset.Charset;
import java.util.Arrays;

public final class ArrayByteString extends ByteSequence {
    public final byte[] bytes;

    public ArrayByteString(byte[] bArr) {
        // getClass throws NullPointerException on a null array before the field is set.
        bArr.getClass();
        this.bytes = bArr;
    }

    @Override
    public final byte byteAt(int i) {
        return this.bytes[i];
    }

    @Override
    public final byte internalByteAt(int i) {
        return this.bytes[i];
    }

    @Override
    public final int size() {
        return this.bytes.length;
    }

    @Override
    public final ByteSequence substring(int i, int i2) {
        // A zero-length range returns the shared EMPTY; any other range becomes a ByteSlice over
        // this same array starting at i.
        int iK = ByteSequence.checkRange(i, i2, this.bytes.length);
        if (iK == 0) {
            return ByteSequence.EMPTY;
        }
        return new ByteSlice(this.bytes, i, iK);
    }

    @Override
    public final void writeTo(ByteSink byteSink) throws WriteException {
        byte[] bArr = this.bytes;
        byteSink.write(bArr, 0, bArr.length);
    }

    @Override
    public final boolean contentEquals(ByteSequence other) {
        boolean z = other instanceof ArrayByteString;
        byte[] bArr = this.bytes;
        if (z) {
            return Arrays.equals(bArr, ((ArrayByteString) other).bytes);
        }
        boolean z1 = other instanceof ByteSlice;
        if (!z1) {
            // The other sequence is neither array-backed nor a slice, so it is asked to compare
            // itself against this one.
            return other.contentEquals(this);
        }
        ByteSlice slice = (ByteSlice) other;
        int i = slice.length;
        int length = bArr.length;
        if (length > i) {
            throw new IllegalArgumentException("Length too large: " + length + bArr.length);
        }
        if (length > i) {
            throw new IllegalArgumentException("Ran off end of other: 0, " + length + ", " + i);
        }
        if (z) {
            return ByteSequence.rangesEqual(bArr, 0, ((ArrayByteString) other).bytes, 0, length);
        }
        if (z1) {
            return ByteSequence.rangesEqual(bArr, 0, slice.bytes, slice.offset, length);
        }
        return other.substring(0, length).equals(substring(0, length));
    }

    @Override
    public final int partialHash(int i, int i2) {
        // Folds the first i2 bytes into the seed i with multiplier 31, using signed byte values;
        // seed 1 over bytes {2, 3} gives (1*31+2)*31+3 = 1026.
        Charset charset = ByteUtil.UTF_8;
        for (int i3 = 0; i3 < i2; i3++) {
            i = (i * 31) + this.bytes[i3];
        }
        return i;
    }
}
