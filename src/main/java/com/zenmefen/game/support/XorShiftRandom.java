/*
 * Generates pseudo-random ints from five 32-bit state words using a xorshift step plus a counter
 * that advances by a fixed step of 362437, and packs the results into byte arrays. The constructor
 * splits the 64-bit seed into s0 and s1, sets s4 to the complement of s0, and leaves s2 and s3 at
 * zero. It then seeds the counter from s0 and s1 and discards 64 outputs to mix the state.
 */
package com.zenmefen.game.support;

public final class XorShiftRandom {
    public int s0;
    public int s1;
    public int s2;
    public int s3;
    public int s4;
    public int counter;

    public XorShiftRandom(final long seed) {
        this.s0 = (int) (seed & 0xFFFFFFFFL);
        this.s1 = (int) (seed >>> 32 & 0xFFFFFFFFL);
        this.s4 = ~this.s0;
        this.counter = (this.s0 << 10 ^ this.s1 >>> 4);
        for (int i = 0; i < 64; ++i) {
            this.nextInt();
        }
    }

    public final int nextInt() {
        final int t = this.s0 ^ this.s0 >>> 2;
        this.s0 = this.s1;
        this.s1 = this.s2;
        this.s2 = this.s3;
        this.s3 = this.s4;
        this.s4 = (this.s4 ^ this.s4 << 4 ^ t ^ t << 1);
        this.counter += 362437;
        return this.counter + this.s4;
    }

    public final void fillBytes(final byte[] out) {
        // Each whole 4-byte group takes one nextInt, low byte first. A 6-byte array takes one call
        // for bytes 0 to 3 and one for each of bytes 4 and 5.
        final int loops = out.length / 4;
        int i = 0;
        for (int j = 0; j < loops; ++j) {
            final int r = this.nextInt();
            out[i] = (byte) (r & 0xFF);
            out[i + 1] = (byte) (r >>> 8 & 0xFF);
            out[i + 2] = (byte) (r >>> 16 & 0xFF);
            out[i + 3] = (byte) (r >>> 24 & 0xFF);
            i += 4;
        }
        while (i < out.length) {
            out[i] = (byte) (this.nextInt() & 0xFF);
            ++i;
        }
    }
}
