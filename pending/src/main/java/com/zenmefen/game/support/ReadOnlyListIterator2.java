/*
 * A list iterator over a read-only list that moves forward and backward but rejects add and set.
 * The size is captured at construction, so the bounds checks use that snapshot and not the list's
 * current size.
 */
package com.zenmefen.game.support;

import java.util.ListIterator;

public final class ReadOnlyListIterator2 extends AbstractIteratorBase implements ListIterator {
    public final int size;
    public int cursor;
    public final ReadOnlyList list;

    public final Object elementAt(int i) {
        return this.list.get(i);
    }

    public ReadOnlyListIterator2(ReadOnlyList readOnlyList, int i) {
        super(1);
        int size2 = readOnlyList.size();
        // The start position may equal the size, which places the iterator at the end. For a size
        // of 3 the valid starts are 0 to 3, and -1 or 4 throws.
        if (i < 0 || i > size2) {
            ThrowHelper.throwIndexOutOfBounds(IndexMessages.positionIndexMessage(i, size2, "index"));
            throw null;
        }
        this.size = size2;
        this.cursor = i;
        this.list = readOnlyList;
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        if (this.cursor < this.size) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasPrevious() {
        if (this.cursor > 0) {
            return true;
        }
        return false;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            int i = this.cursor;
            this.cursor = i + 1;
            return elementAt(i);
        }
        IteratorErrors.throwNoSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int i = this.cursor - 1;
            this.cursor = i;
            return elementAt(i);
        }
        IteratorErrors.throwNoSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        // Returns -1 when the cursor is at the start.
        return this.cursor - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
