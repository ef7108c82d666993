/*
 * Presents a window of length elements that starts offset positions into another ArrayBackedList.
 * The window shares the source's backing array rather than copying it. Indices are shifted by
 * offset and forwarded to the source.
 */
package com.zenmefen.game.support;

public final class OffsetSubList extends ArrayBackedList {
    public final ArrayBackedList source;
    public final transient int offset;
    public final transient int length;

    public OffsetSubList(ArrayBackedList source, int offset, int length) {
        super(0);
        this.source = source;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object[] backingArray() {
        return source.backingArray();
    }

    @Override
    public final int arrayStart() {
        return source.arrayStart() + offset;
    }

    @Override
    public final int arrayEnd() {
        // With a source start of 4, offset 2 and length 3, the window covers positions 6 to 8, so
        // 9 is returned as an exclusive end.
        return source.arrayStart() + offset + length;
    }

    @Override
    public final Object get(int i) {
        LayoutUtils.checkIndex(i, length);
        int index = i + offset;
        return source.get(index);
    }

    @Override
    public final ArrayBackedList subList(int fromIndex, int toIndex) {
        LayoutUtils.checkFromToIndex(fromIndex, toIndex, length);
        int offset = this.offset;
        // Slicing is delegated to the source, not to this view, so nested windows stay one level
        // deep. With offset 2, subList(1, 3) becomes source.subList(3, 5).
        return source.subList(fromIndex + offset, toIndex + offset);
    }

    @Override
    public final int size() {
        return length;
    }
}
