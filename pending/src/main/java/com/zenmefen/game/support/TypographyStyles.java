/*
 * Holds fifteen text styles, a large, medium and small one each for display, headline, title, body
 * and label. All are read from i16's fields when an instance is built, so two instances built
 * while those fields are unchanged compare equal. equals, hashCode and toString cover all fifteen
 * fields, giving value semantics.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.support.cs5;
import com.zenmefen.game.support.i16;

public final class TypographyStyles {

	public TypographyStyles() {
	}

	public final cs5 displayLarge = i16.d;

	public final cs5 displayMedium = i16.e;

	public final cs5 displaySmall = i16.f;

	public final cs5 headlineLarge = i16.g;

	public final cs5 headlineMedium = i16.h;

	public final cs5 headlineSmall = i16.i;

	public final cs5 titleLarge = i16.m;

	public final cs5 titleMedium = i16.n;

	public final cs5 titleSmall = i16.o;

	public final cs5 bodyLarge = i16.a;

	public final cs5 bodyMedium = i16.b;

	public final cs5 bodySmall = i16.c;

	public final cs5 labelLarge = i16.j;

	public final cs5 labelMedium = i16.k;

	public final cs5 labelSmall = i16.l;

	/**
	 * Compares the fields one by one with ObjectEquality.areEqual and returns false at the first
	 * mismatch. What counts as an equal style is left to cs5.
	 */
	@Override
	public final boolean equals(Object other) {
		if (this == other)
			return true;

		if (!(other instanceof TypographyStyles)) {
			return false;
		}

		TypographyStyles o = (TypographyStyles) other;
		if (!ObjectEquality.areEqual(displayLarge, o.displayLarge))
			return false;
		if (!ObjectEquality.areEqual(displayMedium, o.displayMedium))
			return false;
		if (!ObjectEquality.areEqual(displaySmall, o.displaySmall))
			return false;
		if (!ObjectEquality.areEqual(headlineLarge, o.headlineLarge))
			return false;
		if (!ObjectEquality.areEqual(headlineMedium, o.headlineMedium))
			return false;
		if (!ObjectEquality.areEqual(headlineSmall, o.headlineSmall))
			return false;
		if (!ObjectEquality.areEqual(titleLarge, o.titleLarge))
			return false;
		if (!ObjectEquality.areEqual(titleMedium, o.titleMedium))
			return false;
		if (!ObjectEquality.areEqual(titleSmall, o.titleSmall))
			return false;
		if (!ObjectEquality.areEqual(bodyLarge, o.bodyLarge))
			return false;
		if (!ObjectEquality.areEqual(bodyMedium, o.bodyMedium))
			return false;
		if (!ObjectEquality.areEqual(bodySmall, o.bodySmall))
			return false;
		if (!ObjectEquality.areEqual(labelLarge, o.labelLarge))
			return false;
		if (!ObjectEquality.areEqual(labelMedium, o.labelMedium))
			return false;
		if (!ObjectEquality.areEqual(labelSmall, o.labelSmall))
			return false;
		return true;
	}

	/**
	 * Folds the fields in declaration order as result = 31 * result + next, so two fields with
	 * hashes h1 and h2 give 31 * h1 + h2. Unlike equals it calls hashCode directly, so a null
	 * style throws NullPointerException here. Any field added to the hash must also be compared in
	 * equals, or equal instances could hash differently.
	 */
	@Override
	public final int hashCode() {
		int result = displayLarge.hashCode();
		result = 31 * result + displayMedium.hashCode();
		result = 31 * result + displaySmall.hashCode();
		result = 31 * result + headlineLarge.hashCode();
		result = 31 * result + headlineMedium.hashCode();
		result = 31 * result + headlineSmall.hashCode();
		result = 31 * result + titleLarge.hashCode();
		result = 31 * result + titleMedium.hashCode();
		result = 31 * result + titleSmall.hashCode();
		result = 31 * result + bodyLarge.hashCode();
		result = 31 * result + bodyMedium.hashCode();
		result = 31 * result + bodySmall.hashCode();
		result = 31 * result + labelLarge.hashCode();
		result = 31 * result + labelMedium.hashCode();
		result = 31 * result + labelSmall.hashCode();
		return result;
	}

	@Override
	public final String toString() {
		// Prints every field as name=value inside Typography(...), using each cs5 value's own
		// toString.
		return "Typography(displayLarge=" + displayLarge +
				", displayMedium=" + displayMedium + "," +
				"displaySmall=" + displaySmall +
				", headlineLarge=" + headlineLarge +
				", headlineMedium=" + headlineMedium +
				", headlineSmall=" + headlineSmall +
				", titleLarge=" + titleLarge +
				", titleMedium=" + titleMedium +
				", titleSmall=" + titleSmall +
				", bodyLarge=" + bodyLarge +
				", bodyMedium=" + bodyMedium +
				", bodySmall=" + bodySmall +
				", labelLarge=" + labelLarge +
				", labelMedium=" + labelMedium +
				", labelSmall=" + labelSmall +
				")";
	}

}
