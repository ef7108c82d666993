/*
 * Packs the raw bits of two floats into one long, first float in the high half. The masks stop
 * sign extension from spilling into the other half.
 */
package com.zenmefen.game.support;

public abstract class PackedFloats {
    public static final EmptyTag Companion = new EmptyTag();
    public static final long NAN_BITS = packFloats(Float.NaN, Float.NaN);

    public static long packFloats(float f, float f2) {
        return (((long) Float.floatToRawIntBits(f)) & 0xffffffffL) << 32 | (((long) Float.floatToRawIntBits(f2)) & 0xffffffffL);
    }
}
