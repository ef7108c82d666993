/*
 * Wraps another iterator and changes what it yields depending on which constructor built it. One
 * int counter serves each mode: items still to skip, the next index, or the remaining quota. All
 * modes reject remove.
 */
package com.zenmefen.game.support;

import java.util.Iterator;

// mode 0 skips leading elements, mode 1 pairs elements with their index, mode 2 yields at most a fixed count
public final class ModalIterator implements Iterator, ReadOnlyMarker {
	/**
	 * Mode 0 holds the elements still to skip. Mode 1 holds the index for the next element and
	 * starts at the default 0. Mode 2 holds the elements still allowed and starts at 16.
	 */
	public int counter;
	public final Iterator delegate;
	public final int mode;

	public ModalIterator(SkipSource var1) {
		this.mode = 0;
		this.delegate = var1.items.iterator();
		this.counter = var1.skipCount;
	}

	public ModalIterator(CappedSource var1) {
		this.mode = 2;
		this.counter = 16;
		this.delegate = var1.items.iterator();
	}

	public ModalIterator(Iterator iterator) {
		this.mode = 1;
		// getClass() makes a null iterator fail with NullPointerException at construction instead
		// of on first use.
		iterator.getClass();
		this.delegate = iterator;
	}

	public final boolean hasNext() {
		switch (this.mode) {
			case 0: {
				// Skipping happens lazily on the first hasNext or next call. For example,
				// skipCount 2 over [a, b, c] discards a and b, then yields c.
				while (this.counter > 0 && this.delegate.hasNext()) {
					this.delegate.next();
					--this.counter;
				}

				return this.delegate.hasNext();
			}
			case 1:
				return this.delegate.hasNext();
			default:
				return this.counter > 0 && this.delegate.hasNext();
		}
	}

	public final Object next() {
		switch (this.mode) {
			case 0: {
				while (this.counter > 0 && this.delegate.hasNext()) {
					this.delegate.next();
					--this.counter;
				}

				return this.delegate.next();
			}
			case 1: {
				int v = this.counter;
				this.counter = v + 1;
				// A negative value means the index wrapped past Integer.MAX_VALUE, so the
				// ListFactory path is taken instead of pairing a negative index.
				if (v < 0) {
					ListFactory.throwCountOverflow();
					throw null;
				} else {
					return new IndexedItem(v, this.delegate.next());
				}
			}
			default:
				// After 16 items the counter is zero, and next goes to
				// IteratorErrors.throwNoSuchElement without touching the delegate, even if the
				// delegate has more.
				if (this.counter == 0) {
					IteratorErrors.throwNoSuchElement();
					return null;
				} else {
					--this.counter;
					return this.delegate.next();
				}
		}
	}

	public final void remove() {
		switch (this.mode) {
			case 0:
			case 1:
			default:
				throw new UnsupportedOperationException("Operation is not supported for read-only collection");
		}
	}
}
