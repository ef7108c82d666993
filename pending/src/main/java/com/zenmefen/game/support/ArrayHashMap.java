/*
 * Implements java.util.Map on top of BaseArrayMap, which keeps entries in a hashes array and an
 * object array with two slots per entry. Bulk operations are built from the base class's put,
 * remove, removeAt, keyAt and containsKey. Each of the three collection views is created on first
 * request and cached in a public field, so later calls return the same view object, which works
 * through this map.
 */
package com.zenmefen.game.support;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ArrayHashMap extends BaseArrayMap implements Map {
    public KeySetView keyView;
    public BackedSetView entryView;
    public ValueCollectionView valueView;

    public ArrayHashMap(int i) {
        super(i);
    }

    public ArrayHashMap(BaseArrayMap source) {
        super(0);
        int sourceCount = source.count;
        // Capacity for the combined size is requested before either path, so the bulk copy below
        // writes into arrays already sized for sourceCount entries.
        ensureCapacity(this.count + sourceCount);
        int i = this.count;
        // A non-empty target needs each pair re-inserted through put so that keys already present
        // are matched by hash; the return skips the bulk copy.
        if (i != 0) {
            for (int i2 = 0; i2 < sourceCount; i2++) {
                put(source.keyAt(i2), source.valueAt(i2));
            }
            return;
        }
        // Empty target: copy the hash and key/value arrays directly.
        if (sourceCount > 0) {
            ArrayUtilsKt.copyInts(0, 0, sourceCount, source.hashes, this.hashes);
            // Two object slots per entry, hence sourceCount << 1: copying 3 entries moves 6 slots.
            ArrayUtilsKt.copyObjects(0, 0, sourceCount << 1, source.array, this.array);
            this.count = sourceCount;
        }
    }

    @Override
    public final Set<Map.Entry<Object, Object>> entrySet() {
        BackedSetView backedSetView = this.entryView;
        if (backedSetView != null) {
            return backedSetView;
        }
        BackedSetView backedSetView2 = new BackedSetView(0, this);
        this.entryView = backedSetView2;
        return backedSetView2;
    }

    public final boolean containsAll(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!super.containsKey(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Set<Object> keySet() {
        KeySetView keySetView = this.keyView;
        if (keySetView != null) {
            return keySetView;
        }
        KeySetView keySetView2 = new KeySetView(this);
        this.keyView = keySetView2;
        return keySetView2;
    }

    public final boolean removeAll(Collection collection) {
        int i = this.count;
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            super.remove(it.next());
        }
        // True only if the count changed, so a collection holding only absent keys returns false.
        return i != this.count;
    }

    public final boolean retainAll(Collection collection) {
        int i = this.count;
        // Walks from the last index down, so removing at i2 leaves the entries still to be visited
        // at their indices.
        for (int i2 = i - 1; i2 >= 0; i2--) {
            if (!collection.contains(keyAt(i2))) {
                removeAt(i2);
            }
        }
        return i != this.count;
    }

    @Override
    public final void putAll(Map map) {
        // Reserves room as if every incoming key were new; keys already present are overwritten by
        // put and leave the extra capacity spare.
        ensureCapacity(map.size() + this.count);
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection<Object> values() {
        ValueCollectionView valueCollectionView = this.valueView;
        if (valueCollectionView != null) {
            return valueCollectionView;
        }
        ValueCollectionView valueCollectionView2 = new ValueCollectionView(this);
        this.valueView = valueCollectionView2;
        return valueCollectionView2;
    }
}
