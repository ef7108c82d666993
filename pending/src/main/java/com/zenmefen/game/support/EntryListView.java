/*
 * Presents an AlternatingMap's flat key/value array as a read-only list of immutable map entries,
 * where entry i is built from array slots 2i and 2i+1.
 */
package com.zenmefen.game.support;

import java.util.AbstractMap;
import java.util.Objects;

public final class EntryListView extends ReadOnlyListBase {
    public final AlternatingMap backing;

    public EntryListView(AlternatingMap alternatingMap) {
        this.backing = alternatingMap;
    }

    @Override // com.zenmefen.game.support.ReadOnlyListBase
    public final Object get(int i) {
        AlternatingMap alternatingMap = this.backing;
        // Limits i to 0 up to size minus one, and out-of-range indexes throw before the array is
        // read.
        MathUtils.checkElementIndex(i, alternatingMap.size);
        // For i = 2 the key is read from slot 4 and the value from slot 5. A null in either slot
        // throws NullPointerException.
        Object obj = alternatingMap.keysAndValues[i + i];
        Objects.requireNonNull(obj);
        Object obj2 = alternatingMap.keysAndValues[i + 1 + i];
        Objects.requireNonNull(obj2);
        return new AbstractMap.SimpleImmutableEntry(obj, obj2);
    }

    @Override // com.zenmefen.game.support.ReadOnlyListBase
    public final boolean isPartialView() {
        return true;
    }

    @Override // java.util.List, java.util.Collection
    public final int size() {
        return this.backing.size;
    }
}
