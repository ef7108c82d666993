/*
 * Answers lookups over a fixed list of keyed entries by scanning it in order and comparing each
 * entry's key with the given element reference through Equality.areEqual. collectInto appends
 * every match to the caller's list, and noneMatch reports whether any entry matches.
 * filterAsCollection builds a new list through a map-and-filter pipeline over the same entries.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class EntryFilter implements EntryIndex {
    /**
     * Every element must be a KeyedEntryImpl, or the casts in the scans throw ClassCastException.
     */
    public final ArrayList entries;

    public EntryFilter(ArrayList arrayList) {
        this.entries = arrayList;
    }

    @Override // com.zenmefen.game.support.EntryIndex
    public final void collectInto(ElementRef elementRef, ArrayList arrayList) {
        // Keeps list order and appends every match, duplicates included, without clearing the
        // caller's list first.
        for (Object obj : this.entries) {
            if (Equality.areEqual(((KeyedEntryImpl) ((KeyedEntry) obj)).key, elementRef)) {
                arrayList.add(obj);
            }
        }
    }

    @Override // com.zenmefen.game.support.EntryIndex
    public final boolean noneMatch(ElementRef elementRef) {
        ArrayList arrayList = this.entries;
        // An empty list means nothing can match, so the result is true.
        if (!arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                if (Equality.areEqual(((KeyedEntryImpl) ((KeyedEntry) it.next())).key, elementRef)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override // com.zenmefen.game.support.EntryIndex
    public final Collection filterAsCollection(ElementRef elementRef, UnaryFunction unaryFunction) {
        return SequenceUtils.toList(new FilteredIterable(SequenceUtils.map(new ObjectIterable(this.entries, 1), EntryFunctions.SELECTOR), true, new KeyMatcher(elementRef, 1)));
    }
}
