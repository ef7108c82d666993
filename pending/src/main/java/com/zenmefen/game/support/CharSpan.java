/*
 * Describes a character range with step 1. The constructor stores first, passes last through
 * ProgressionMath with step 1, and iterator hands all three values to a new CharSpanIterator on
 * each call.
 */
package com.zenmefen.game.support;

import java.util.Iterator;

public abstract class CharSpan implements Iterable, ReadOnlyMarker {
	public static final CharSpanCompanion Companion = new CharSpanCompanion();
	public final char first;
	public final char last;
	public final int step;

	public CharSpan(char first, char last) {
		this.first = first;
		this.last = (char)ProgressionMath.getProgressionLastElement(first, last, 1);
		this.step = 1;
	}

	@Override
	public final Iterator iterator() {
		return new CharSpanIterator(this.first, this.last, this.step);
	}
}
