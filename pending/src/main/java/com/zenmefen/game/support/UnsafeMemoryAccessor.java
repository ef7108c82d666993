/*
 * Reads and writes primitive fields at raw offsets through sun.misc.Unsafe. Floats and doubles go
 * through their int and long bit patterns, so the stored bits are exact. Booleans and bytes are
 * passed to i17, and the flag i17.g picks which of two i17 routines handles them.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.support.cm6;
import com.zenmefen.game.support.i17;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends cm6 {
	public UnsafeMemoryAccessor(Unsafe unsafe) {
		super(unsafe);
	}

	@Override
	public final double getDouble(long offset, Object target) {
		// The getters take offset before target, the reverse of Unsafe's order, so the arguments
		// are swapped when passed on.
		return Double.longBitsToDouble(this.unsafe.getLong(target, offset));
	}

	@Override
	public final float getFloat(long offset, Object target) {
		return Float.intBitsToFloat(this.unsafe.getInt(target, offset));
	}

	@Override
	public final boolean getBoolean(long offset, Object target) {
		if (i17.g) {
			return i17.m(offset, target);
		}
		return i17.n(offset, target);
	}

	@Override
	public final void putBoolean(Object target, long offset, boolean value) {
		if (i17.g) {
			// A boolean is stored as the byte 1 or 0.
			i17.c(target, offset, value ? (byte) 1 : (byte) 0);
		}
		else {
			i17.d(target, offset, value ? (byte) 1 : (byte) 0);
		}
	}

	@Override
	public final void putFloat(Object target, long offset, float value) {
		this.unsafe.putInt(target, offset, Float.floatToIntBits(value));
	}

	@Override
	public final void putDouble(Object target, long offset, double value) {
		this.unsafe.putLong(target, offset, Double.doubleToLongBits(value));
	}

	@Override
	public final void putByte(Object target, long offset, byte value) {
		if (i17.g) {
			i17.c(target, offset, value);
		}
		else {
			i17.d(target, offset, value);
		}
	}
}
