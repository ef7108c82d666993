/*
 * Wraps one byte whose bits are read as 0 to 255: toString and compareTo mask with 0xFF, while
 * equals and hashCode use the raw byte, which stays consistent because masking is one-to-one.
 */
package com.zenmefen.game.support;

/**
 * Represents an unsigned 8-bit byte, stored internally as a signed 8-bit byte.
 */
public final class UnsignedByte implements Comparable {

    public static final UnsignedByteCompanion Companion = new UnsignedByteCompanion();

    public final byte value;

    public UnsignedByte(byte value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // A stored -1 prints as 255 and a stored -128 prints as 128.
        return String.valueOf(value & 0xFF);
    }

    @Override
    public int hashCode() {
        return Byte.hashCode(value);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof UnsignedByte)) return false;
        return value == ((UnsignedByte) other).value;
    }

    @Override
    public int compareTo(Object other) {
        // Masking ranks a stored -128 (read as 128) above 127; an argument that is not an
        // UnsignedByte fails the cast.
        return ObjectEquality.compare(value & 0xFF, ((UnsignedByte) other).value & 0xFF);
    }
}
