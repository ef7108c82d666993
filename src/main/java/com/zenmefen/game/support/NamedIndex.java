/*
 * value of a name, index and count whose equality ignores the index when either side's index is
 * negative, so ("a", -1, 2) equals ("a", 3, 2). hashCode uses only name and count, which keeps
 * such equal objects hashing alike despite differing indices.
 */
package com.zenmefen.game.support;

import android.text.TextUtils;

import java.util.Objects;

public class NamedIndex {
	public final String name;
	public final int index;
	public final int count;

	public NamedIndex(String name, int index, int count) {
		this.name = name;
		this.index = index;
		this.count = count;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof NamedIndex)) return false;
		NamedIndex other = (NamedIndex) obj;

		final int otherCount = other.count;
		final String otherName = other.name;
		final int otherIndex = other.index;

		final String name = this.name;
		final int index = this.index;
		final int count = this.count;

		if (index >= 0 && otherIndex >= 0) {
			// TextUtils.equals treats two null names as equal.
			return TextUtils.equals(name, otherName) && index == otherIndex && count == otherCount;
		}
		else return TextUtils.equals(name, otherName) && count == otherCount;
	}

	@Override
	public final int hashCode() {
		return Objects.hash(this.name, count);
	}
}
