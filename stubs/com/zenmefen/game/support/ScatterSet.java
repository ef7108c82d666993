// Stand-in for androidx.collection's scatter set under the code's own name, as the copied Compose
// runtime code walks it: the element slots and their metadata words (one byte per slot, below 128
// for a full slot). Elements are kept in insertion order, eight slots to a group.
package com.zenmefen.game.support;

import java.util.Arrays;

public class ScatterSet {
    public Object[] elements = new Object[0];
    public long[] metadata = new long[]{0x8080808080808080L, 0x8080808080808080L};
    private int size;

    public final boolean add(Object element) {
        for (int i = 0; i < size; i++) {
            if (java.util.Objects.equals(elements[i], element)) {
                return false;
            }
        }
        if (size == elements.length) {
            elements = Arrays.copyOf(elements, Math.max(8, size * 2));
            long[] words = new long[elements.length / 8 + 1];
            Arrays.fill(words, 0x8080808080808080L);
            System.arraycopy(metadata, 0, words, 0, Math.min(metadata.length, words.length));
            metadata = words;
        }
        elements[size] = element;
        metadata[size >> 3] &= ~(0x80L << ((size & 7) << 3));
        size++;
        return true;
    }

    public final void insert(Object element) {
        add(element);
    }
}
