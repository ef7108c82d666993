// Stand-in for Kotlin's ArrayIterator under the code's own name: walks an array front to back.
package com.zenmefen.game.support;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayCursor implements Iterator<Object> {
    private final Object[] array;
    private int index;

    public ArrayCursor(Object[] array) {
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return index < array.length;
    }

    @Override
    public Object next() {
        if (index >= array.length) {
            throw new NoSuchElementException(String.valueOf(index));
        }
        return array[index++];
    }
}
