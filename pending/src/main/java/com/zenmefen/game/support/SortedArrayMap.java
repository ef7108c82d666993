/*
 * A map keyed by Comparable objects that keeps up to 16 entries in a sorted list searched by
 * binary search, spilling further entries into a TreeMap. Lookups check the list first and then
 * the overflow. A key that sorts after all 16 list entries goes straight to the overflow, and an
 * insert into a full list pushes the list's last entry there. Removing from the list pulls the
 * smallest overflow entry back to the end. Every overflow key therefore sorts after every list
 * key. It starts with shared empty collections that are swapped for real ones on the first write.
 * Once immutable is set, checkMutable fails every mutator.
 */
package com.zenmefen.game.support;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class SortedArrayMap extends AbstractMap {
    public static final int INDEX_BASE = 0;
    public List entries;
    public boolean immutable;
    /**
     * Created lazily by entrySet and then reused.
     */
    public volatile BackedSetView entrySetCache;
    public Map overflow;
    /**
     * The descending view is replaced at the same time as overflow, whenever ensureOverflowMap
     * installs a TreeMap.
     */
    public Map overflowDescending;

    public static SortedArrayMap create() {
        SortedArrayMap sortedArrayMap = new SortedArrayMap();
        List emptyList = Collections.EMPTY_LIST;
        sortedArrayMap.entries = emptyList;
        Map emptyMap = Collections.EMPTY_MAP;
        sortedArrayMap.overflow = emptyMap;
        sortedArrayMap.overflowDescending = emptyMap;
        return sortedArrayMap;
    }

    /** Returns the index of the key, or -(insertion point + 1) when absent. */
    public final int binarySearch(Comparable comparable) {
        // The fast path compares the key with the last entry first. If the key is greater, the
        // result is -(size+1), an append at size; if equal, the result is the last index. For
        // example, keys [2,5,9] searched for 12 return -4, so the insertion point is 3.
        int size = this.entries.size();
        int high = size - 1;
        if (high >= 0) {
            int compareTo = comparable.compareTo(((TableEntry) this.entries.get(high)).key);
            if (compareTo > 0) {
                return (size + 1) * (-1);
            }
            if (compareTo == 0) {
                return high;
            }
        }
        // For keys [2,5,9] and a search for 6: mid 1 holds 5, so low becomes 2; mid 2 holds 9, so
        // high becomes 1. The result is -(2+1) = -3, an insertion point of 2.
        int low = 0;
        while (low <= high) {
            int mid = (low + high) / 2;
            int compareTo = comparable.compareTo(((TableEntry) this.entries.get(mid)).key);
            if (compareTo < 0) {
                high = mid - 1;
            } else {
                if (compareTo <= 0) {
                    return mid;
                }
                low = mid + 1;
            }
        }
        return (low + 1) * (-1);
    }

    public final void checkMutable() {
        if (this.immutable) {
            Assertions.fail();
        }
    }

    @Override // java.util.AbstractMap
    public final void clear() {
        checkMutable();
        // Each clear is guarded by an emptiness check, so the shared empty defaults are never
        // cleared.
        if (!this.entries.isEmpty()) {
            this.entries.clear();
        }
        if (this.overflow.isEmpty()) {
            return;
        }
        this.overflow.clear();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean containsKey(Object obj) {
        Comparable comparable = (Comparable) obj;
        // The key is cast to Comparable, so a key of any other type throws ClassCastException.
        return binarySearch(comparable) >= 0 || this.overflow.containsKey(comparable);
    }

    public final Map.Entry entryAt(int i) {
        return (Map.Entry) this.entries.get(i);
    }

    public final Set overflowEntrySet() {
        return this.overflow.isEmpty() ? Collections.EMPTY_SET : (Set) this.overflow.entrySet();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Set entrySet() {
        if (this.entrySetCache == null) {
            this.entrySetCache = new BackedSetView(2, this);
        }
        return this.entrySetCache;
    }

    @Override // java.util.AbstractMap
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SortedArrayMap)) {
            return super.equals(obj);
        }
        SortedArrayMap sortedArrayMap = (SortedArrayMap) obj;
        if (size() != sortedArrayMap.size()) {
            return false;
        }
        int size = this.entries.size();
        if (size != sortedArrayMap.entries.size()) {
            return entrySet().equals(sortedArrayMap.entrySet());
        }
        for (int i = 0; i < size; i++) {
            if (!entryAt(i).equals(sortedArrayMap.entryAt(i))) {
                return false;
            }
        }
        return size != size() ? this.overflow.equals(sortedArrayMap.overflow) : true;
    }

    public final SortedMap ensureOverflowMap() {
        checkMutable();
        // The first call swaps the shared empty map for a TreeMap and caches its descending view.
        // Later calls return the existing TreeMap.
        if (this.overflow.isEmpty() && !(this.overflow instanceof TreeMap)) {
            TreeMap treeMap = new TreeMap();
            this.overflow = treeMap;
            this.overflowDescending = treeMap.descendingMap();
        }
        return (SortedMap) this.overflow;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object get(Object obj) {
        Comparable comparable = (Comparable) obj;
        int index = binarySearch(comparable);
        return index >= 0 ? ((TableEntry) this.entries.get(index)).value : this.overflow.get(comparable);
    }

    public final Object putEntry(Comparable comparable, Object obj) {
        checkMutable();
        int index = binarySearch(comparable);
        // For an existing key, the value is replaced in place and the old value is returned.
        if (index >= 0) {
            return ((TableEntry) this.entries.get(index)).setValue(obj);
        }
        checkMutable();
        // The first insert swaps the shared empty list for an ArrayList sized for 16 entries.
        if (this.entries.isEmpty() && !(this.entries instanceof ArrayList)) {
            this.entries = new ArrayList(16);
        }
        int insertAt = (index + 1) * (-1);
        // For example, with 16 entries and a key larger than all of them, the search returns -17.
        // The insertion point is then 16, so the pair goes to the overflow.
        if (insertAt >= 16) {
            return ensureOverflowMap().put(comparable, obj);
        }
        // If the list is full, its last entry, which has the largest key, moves to the overflow
        // before the new entry is inserted. This keeps the list at 16 entries.
        if (this.entries.size() == 16) {
            TableEntry tableEntry = (TableEntry) this.entries.remove(15);
            ensureOverflowMap().put(tableEntry.key, tableEntry.value);
        }
        // A new key returns null, as put does for an absent key.
        this.entries.add(insertAt, new TableEntry(this, comparable, obj));
        return null;
    }

    @Override // java.util.AbstractMap
    public final int hashCode() {
        // Sums the list entries' hashes and adds the overflow map's hash only when it has entries.
        int hash = 0;
        for (int i = 0; i < this.entries.size(); i++) {
            hash += ((TableEntry) this.entries.get(i)).hashCode();
        }
        return this.overflow.size() > 0 ? this.overflow.hashCode() + hash : hash;
    }

    public final Object removeAt(int i) {
        checkMutable();
        Object obj = ((TableEntry) this.entries.remove(i)).value;
        // Refills the freed slot with the first overflow entry, the smallest key. Appending it at
        // the end keeps the list sorted, because overflow keys sort after list keys.
        if (!this.overflow.isEmpty()) {
            Iterator it = ensureOverflowMap().entrySet().iterator();
            Map.Entry entry = (Map.Entry) it.next();
            this.entries.add(new TableEntry(this, (Comparable) entry.getKey(), entry.getValue()));
            it.remove();
        }
        return obj;
    }

    @Override // java.util.AbstractMap
    public final Object put(Object key, Object obj) {
        return putEntry((Comparable) key, obj);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object remove(Object obj) {
        checkMutable();
        Comparable comparable = (Comparable) obj;
        int index = binarySearch(comparable);
        // A key not found in the list is looked up in the overflow; null is returned when the
        // overflow is empty.
        return index >= 0 ? removeAt(index) : this.overflow.isEmpty() ? null : this.overflow.remove(comparable);
    }

    @Override // java.util.AbstractMap
    public final int size() {
        return this.overflow.size() + this.entries.size();
    }
}
