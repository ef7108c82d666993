/*
 * Stores two 32-bit ints in one long, the first in the high half and the second in the low half,
 * with helpers that add, subtract and print such values without unpacking them into objects.
 */
package com.zenmefen.game.support;

public final class PackedPoint
{
	public static final PackedPointCompanion Companion = new PackedPointCompanion();
	public final long packed;

	public static final boolean equalPacked(long me, long other)
	{
		return me == other;
	}

	public static final long subtractPacked(long l1, long l2)
	{
		// Each half is handled as its own int and wraps on overflow without carrying into the
		// other; packed (1, 2) minus (3, 1) gives (-2, 1).
		return (long) ((int) (l1 >> 32 & 0xFFFFFFFFL) - (int) (l2 >> 32 & 0xFFFFFFFFL)) << 32 | 0xFFFFFFFFL & ((long) ((int) (l1 & 0xFFFFFFFFL) - (int) (l2 & 0xFFFFFFFFL)));
	}

	public static final long addPacked(long l1, long l2)
	{
		return (long) ((int) (l1 >> 32 & 0xFFFFFFFFL) + (int) (l2 >> 32 & 0xFFFFFFFFL)) << 32 | 0xFFFFFFFFL & ((long) ((int) (l1 & 0xFFFFFFFFL) + (int) (l2 & 0xFFFFFFFFL)));
	}

	public static String format(long packed)
	{
		StringBuilder sb = new StringBuilder("(");
		sb.append((int) (packed >> 32 & 0xFFFFFFFFL));
		sb.append(", ");
		sb.append((int) (packed & 0xFFFFFFFFL));
		sb.append(')');
		return sb.toString();
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (obj instanceof PackedPoint)
		{
			PackedPoint other = (PackedPoint) obj;
			long l1 = packed;
			long l2 = other.packed;
			if (l1 == l2)
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode()
	{
		return Long.hashCode(packed);
	}

	@Override
	public final String toString()
	{
		return format(packed);
	}

	public PackedPoint(long packed)
	{
		this.packed = packed;
	}
}
