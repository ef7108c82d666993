/*
 * Wrapper around a long that holds two float velocity components as raw bits. Static helpers
 * unpack, combine and repack them, so arithmetic can run on the bare long without creating
 * objects. Equality and hashing use the packed bits, so values that differ only in NaN encoding or
 * zero sign compare unequal.
 */
package com.zenmefen.game.support;

// x is stored in the high 32 bits, y in the low 32 bits.
public final class PackedVelocity {
    public final long packed;
    public static final EmptyMarker7 Companion = new EmptyMarker7();

    public PackedVelocity(long j) {
        this.packed = j;
    }

    // A set mask bit keeps the packed component instead of the given one.
    public static long copy(long j, int mask, float f, float f2) {
        // A mask of 3 keeps both packed components, and 0 packs f and f2 directly.
        float x = (mask & 1) != 0 ? Float.intBitsToFloat((int) (j >> 32)) : f;
        float y = (mask & 2) != 0 ? Float.intBitsToFloat((int) (j & 0xffffffffL)) : f2;
        // The y bits are masked to 32 bits so a negative float's sign extension cannot overwrite x
        // in the high half.
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    public static final float getX(long j) {
        // Shifting right by 32 leaves the high word, and the int cast drops the sign-extended
        // upper bits.
        return Float.intBitsToFloat((int) (j >> 32));
    }

    public static final float getY(long j) {
        return Float.intBitsToFloat((int) (j & 0xffffffffL));
    }

    public static final long minus(long j, long j2) {
        float x = Float.intBitsToFloat((int) (j >> 32)) - Float.intBitsToFloat((int) (j2 >> 32));
        float y = Float.intBitsToFloat((int) (j & 0xffffffffL)) - Float.intBitsToFloat((int) (j2 & 0xffffffffL));
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    public static final long plus(long j, long j2) {
        // Components are summed one by one, and operand order does not change the result.
        float x = Float.intBitsToFloat((int) (j2 >> 32)) + Float.intBitsToFloat((int) (j >> 32));
        float y = Float.intBitsToFloat((int) (j2 & 0xffffffffL)) + Float.intBitsToFloat((int) (j & 0xffffffffL));
        return Float.floatToRawIntBits(y) & 0xffffffffL | (long) Float.floatToRawIntBits(x) << 32;
    }

    public static final long times(long j, float f) {
        float x = Float.intBitsToFloat((int) (j >> 32)) * f;
        float y = Float.intBitsToFloat((int) (j & 0xffffffffL)) * f;
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    public static String toStringImpl(long j) {
        // For example, x 1.5 and y -2.0 print as (1.5, -2.0) px/sec.
        return "(" + getX(j) + ", " + getY(j) + ") px/sec";
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof PackedVelocity)) {
            return false;
        }
        return this.packed == ((PackedVelocity) obj).packed;
    }

    public final int hashCode() {
        return Long.hashCode(this.packed);
    }

    public final String toString() {
        return toStringImpl(this.packed);
    }
}
