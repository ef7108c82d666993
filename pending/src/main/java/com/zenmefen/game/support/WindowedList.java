/*
 * Implements the range view over a FrozenList by storing an offset and a length and shifting every
 * index by the offset before delegating.
 */
package com.zenmefen.game.support;

// A view of a range of another list.
public final class WindowedList extends FrozenList {
    public final transient int fromIndex;
    public final transient int size;
    public final FrozenList list;

    public WindowedList(FrozenList list, int fromIndex, int size) {
        super();
        this.list = list;
        this.fromIndex = fromIndex;
        this.size = size;
    }

    @Override
    public final int getStartIndex() {
        // Example: parent start 2, fromIndex 3 and size 4 give start 5 and end 9.
        return this.list.getStartIndex() + this.fromIndex;
    }

    @Override
    public final int getEndIndex() {
        return this.list.getStartIndex() + this.fromIndex + this.size;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final Object get(int index) {
        // Indices are checked against the window's size, not the parent's.
        IndexChecks.checkElementIndex(index, this.size);
        return this.list.get(index + this.fromIndex);
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Object[] internalArray() {
        return this.list.internalArray();
    }

    @Override
    public final FrozenList subList(int start, int end) {
        // Nested ranges collapse onto the parent, e.g. fromIndex 3 and subList(1, 2) call
        // list.subList(4, 5).
        IndexChecks.checkPositionIndexes(start, end, this.size);
        FrozenList list = this.list;
        int offset = this.fromIndex;
        return list.subList(start + offset, end + offset);
    }
}
