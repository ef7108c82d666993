/*
 * Represents a 4x4 float matrix held as four immutable column vectors and provides the products
 * used to transform vectors and combine transforms. Constructors take the columns directly, swap
 * chosen columns for defaults by bitmask, or build an affine basis from three 3D vectors.
 * transformVector and multiply both read each column's x, y, z, w as rows 0 to 3, so a.multiply(b)
 * applied to a vector equals a applied to b's result. toQuaternion reads only the upper-left 3x3
 * block, and equals, hashCode and toString walk the columns in order 0 to 3.
 */
package com.zenmefen.game.support;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/*
 * Immutable 4x4 matrix stored as four column vectors.
 */
public final class Matrix4 {

	/**
	 * Each column's x, y, z and w are rows 0 to 3 of that column, so column0.y is row 1 of column
	 * 0, as toString prints it.
	 */
	@NotNull
	public final Vector4 column0;

	@NotNull
	public final Vector4 column1;

	@NotNull
	public final Vector4 column2;

	/**
	 * column3 is the column scaled by vec.w in transformVector, so it adds nothing to vectors
	 * whose w is 0.
	 */
	@NotNull
	public final Vector4 column3;

	/**
	 * Creates a matrix from its four column vectors.
	 */
	public Matrix4(@NotNull Vector4 column0, @NotNull Vector4 column1,
			@NotNull Vector4 column2, @NotNull Vector4 column3) {

		this.column0 = column0;
		this.column1 = column1;
		this.column2 = column2;
		this.column3 = column3;
	}

	/**
	 * Each bit set in mask replaces the matching column with its default
	 * column.
	 */
	public Matrix4(Vector4 column0, Vector4 column1,
			Vector4 column2, Vector4 column3, int mask) {

		// Bit 0 selects column0 up to bit 3 for column3; for example mask 5 (binary 0101) replaces
		// column0 and column2 and keeps the passed column1 and column3, and a passed column whose
		// bit is set is never read.
		this((mask & 1) != 0 ? new Vector4(14, 1f, 0f, 0f) : column0,
				(mask & 2) != 0 ? new Vector4(13, 0f, 1f, 0f) : column1,
				(mask & 4) != 0 ? new Vector4(11, 0f, 0f, 1f) : column2,
				(mask & 8) != 0 ? new Vector4(7, 0f, 0f, 0f) : column3);
	}

	/**
	 * Constructs the matrix from three 3D basis vectors with w = 0; the fourth
	 * column is built from a default 3D vector with w = 1.
	 */
	public Matrix4(@NotNull Vector3 one, @NotNull Vector3 two,
			@NotNull Vector3 three) {

		// The three vectors become columns 0, 1 and 2 in order with w fixed at 0, so only column3
		// feeds the w component of transformed vectors.
		this(new Vector4(one, 0f), new Vector4(two, 0f),
				new Vector4(three, 0f), new Vector4(new Vector3(7, 0f, 0f, 0f), 1f));
	}

	/**
	 * Multiplies this matrix by a column vector.
	 */
	@NotNull
	public final Vector4 transformVector(@NotNull Vector4 vec) {

		// Component i of the result sums column j's component i times the j-th component of vec;
		// with vec.w = 0 the fourth column drops out entirely.
		return new Vector4((column0.x * vec.x) + (column1.x * vec.y) + (column2.x * vec.z) + (column3.x
				* vec.w), (column0.y * vec.x) + (column1.y * vec.y) + (column2.y * vec.z) + (column3.y
						* vec.w), (column0.z * vec.x) + (column1.z * vec.y) + (column2.z * vec.z) + (column3.z
								* vec.w), (column0.w * vec.x) + (column1.w * vec.y) + (column2.w * vec.z)
										+ (column3.w * vec.w));
	}

	/**
	 * Standard matrix multiplication (this * other).
	 */
	@NotNull
	public final Matrix4 multiply(@NotNull Matrix4 other) {

		// Result column k is this matrix applied to other.columnK with the same sums
		// transformVector uses, so the product is not commutative and a.multiply(b) applies b
		// first.
		final Vector4 rCol0 = new Vector4((column0.x * other.column0.x) + (column1.x
				* other.column0.y) + (column2.x
						* other.column0.z) + (column3.x * other.column0.w),
				(column0.y * other.column0.x) + (column1.y
						* other.column0.y) + (column2.y
								* other.column0.z) + (column3.y * other.column0.w),
				(column0.z * other.column0.x) + (column1.z
						* other.column0.y) + (column2.z
								* other.column0.z) + (column3.z * other.column0.w),
				(column0.w * other.column0.x) + (column1.w
						* other.column0.y) + (column2.w
								* other.column0.z) + (column3.w * other.column0.w));

		final Vector4 rCol1 = new Vector4((column0.x * other.column1.x) + (column1.x
				* other.column1.y) + (column2.x
						* other.column1.z) + (column3.x * other.column1.w),
				(column0.y * other.column1.x) + (column1.y
						* other.column1.y) + (column2.y
								* other.column1.z) + (column3.y * other.column1.w),
				(column0.z * other.column1.x) + (column1.z
						* other.column1.y) + (column2.z
								* other.column1.z) + (column3.z * other.column1.w),
				(column0.w * other.column1.x) + (column1.w
						* other.column1.y) + (column2.w
								* other.column1.z) + (column3.w * other.column1.w));

		final Vector4 rCol2 = new Vector4((column0.x * other.column2.x) + (column1.x
				* other.column2.y) + (column2.x
						* other.column2.z) + (column3.x * other.column2.w),
				(column0.y * other.column2.x) + (column1.y
						* other.column2.y) + (column2.y
								* other.column2.z) + (column3.y * other.column2.w),
				(column0.z * other.column2.x) + (column1.z
						* other.column2.y) + (column2.z
								* other.column2.z) + (column3.z * other.column2.w),
				(column0.w * other.column2.x) + (column1.w
						* other.column2.y) + (column2.w
								* other.column2.z) + (column3.w * other.column2.w));

		final Vector4 rCol3 = new Vector4((column0.x * other.column3.x) + (column1.x
				* other.column3.y) + (column2.x
						* other.column3.z) + (column3.x * other.column3.w),
				(column0.y * other.column3.x) + (column1.y
						* other.column3.y) + (column2.y
								* other.column3.z) + (column3.y * other.column3.w),
				(column0.z * other.column3.x) + (column1.z
						* other.column3.y) + (column2.z
								* other.column3.z) + (column3.z * other.column3.w),
				(column0.w * other.column3.x) + (column1.w
						* other.column3.y) + (column2.w
								* other.column3.z) + (column3.w * other.column3.w));

		return new Matrix4(rCol0, rCol1, rCol2, rCol3);
	}

	/**
	 * Extracts a rotation quaternion from the top-left 3x3 block, branching on
	 * the trace and the largest diagonal element.
	 */
	@NotNull
	public final Quaternion toQuaternion() {

		// Only the top-left 3x3 block is read; column3 and every w component are ignored.
		final float trace = column0.x + column1.y + column2.z;
		final float s;
		final Quaternion raw;

		// For an identity block the trace is 3, so s = sqrt(4) * 2 = 4, the three differences are
		// 0 and the last component is 4 * 0.25 = 1.
		if (trace > 0f) {

			s = (float) Math.sqrt(trace + 1f) * 2f;

			raw = new Quaternion((column1.z
					- column2.y) / s, (column2.x
							- column0.z) / s, (column0.y
									- column1.x) / s, s * 0.25f);

		} else
			if ((column0.x > column1.y)
					&& (column0.x > column2.z)) {

			// Reached only when the trace is not positive; each remaining branch builds s from its
			// own dominant diagonal entry and divides the other components by it.
			s = (float) Math.sqrt(FloatOps.addThenSubtract(
					column0.x, 1f, column1.y, column2.z)) * 2f;

			raw = new Quaternion(s * 0.25f,
					(column1.x
							+ column0.y) / s,
					(column2.x
							+ column0.z) / s, (column1.z
									- column2.y) / s);

		} else
			if (column1.y > column2.z) {

			s = (float) Math.sqrt(FloatOps.addThenSubtract(
					column1.y, 1f, column0.x, column2.z)) * 2f;

			raw = new Quaternion(
					(column1.x
							+ column0.y) / s, s * 0.25f,
					(column2.y
							+ column1.z) / s,
					(column2.x
							- column0.z) / s);

		} else {

			// The comparisons above are strict, so ties fall through: for a diagonal of (-1, -1,
			// 1), column0.x does not beat column1.y, column1.y does not beat column2.z, and this
			// branch runs.
			s = (float) Math.sqrt(FloatOps.addThenSubtract(
					column2.z, 1f, column0.x, column1.y)) * 2f;

			raw = new Quaternion(
					(column2.x
							+ column0.z) / s,
					(column2.y
							+ column1.z) / s, s * 0.25f,
					(column0.y
							- column1.x) / s);
		}

		return QuaternionUtils.normalize(raw);
	}

	@Override
	public final boolean equals(@Nullable Object other) {

		if (this == other) {
			return true;
		}

		// instanceof is false for null, so equals(null) returns false here.
		if (!(other instanceof Matrix4)) {
			return false;
		}

		final Matrix4 that = (Matrix4) other;

		// Columns are compared in order 0 to 3 and the first mismatch returns without checking
		// later ones.
		if (!ObjectEquality.areEqual(column0, that.column0)) {
			return false;
		}

		if (!ObjectEquality.areEqual(column1, that.column1)) {
			return false;
		}

		if (!ObjectEquality.areEqual(column2, that.column2)) {
			return false;
		}

		return ObjectEquality.areEqual(column3, that.column3);
	}

	@Override
	public final int hashCode() {

		// Column hashes are combined in order with multiplier 31, so swapping two different
		// columns usually changes the hash.
		int result = column0.hashCode();

		result = 31 * result + column1.hashCode();
		result = 31 * result + column2.hashCode();

		return 31 * result + column3.hashCode();
	}

	@NotNull
	@Override
	public final String toString() {

		// Each printed line is one row, taking the same component from all four columns.
		return StringFormatter.trimIndent("\n            |" + column0.x + " " + column1.x
				+ " " + column2.x + " " + column3.x
				+ "|\n            |" + column0.y + " " + column1.y + " " + column2.y
				+ " " + column3.y
				+ "|\n            |" + column0.z + " " + column1.z + " " + column2.z
				+ " " + column3.z
				+ "|\n            |" + column0.w + " " + column1.w + " " + column2.w
				+ " " + column3.w
				+ "|\n            ");
	}

	public static final Matrix4Companion Companion = new Matrix4Companion();
}
