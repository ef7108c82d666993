// Stand-in for Kotlin's enum entries list under the code's own name: a kotlin.enums.EnumEntries
// that hands on to the real one (EnumEntriesKt.enumEntries).
package com.zenmefen.game.support;

import java.util.AbstractList;
import java.util.List;

public class EnumEntries<E extends Enum<E>> extends AbstractList<E> implements kotlin.enums.EnumEntries<E> {
    private final List<E> entries;

    public EnumEntries(E[] entries) {
        this.entries = kotlin.enums.EnumEntriesKt.enumEntries(entries);
    }

    @Override
    public E get(int index) {
        return entries.get(index);
    }

    @Override
    public int size() {
        return entries.size();
    }
}
