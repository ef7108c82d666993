/*
 * A Collection view of a map builder's values, with kind choosing the backing type: 0 for a
 * MutableMapBuilder, any other value for a HashMapBuilder. Size, contains and clear go straight to
 * the builder, iterator() returns a values iterator over it, and add() is refused. For kind 0,
 * removals first call checkMutable() on the builder. For other kinds, removal is inherited from
 * AbstractCollection, which works through iterator().
 */
package com.zenmefen.game.support;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public final class MapCollection extends AbstractCollection implements Collection, MappedMarker {
    public final int kind;
    public final Object map;

    public MapCollection(Object map, int kind) {
        this.kind = kind;
        this.map = map;
    }

    @Override
    public final boolean add(Object obj) {
        switch (this.kind) {
            case 0:
                // Both kinds refuse add().
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean addAll(Collection collection) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                // The inherited addAll() calls add() for each element, so it throws for any
                // non-empty argument and returns false for an empty one.
                return super.addAll(collection);
        }
    }

    @Override
    public final void clear() {
        switch (this.kind) {
            case 0:
                ((MutableMapBuilder) this.map).clear();
                return;
            default:
                ((HashMapBuilder) this.map).clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object obj) {
        switch (this.kind) {
            case 0:
                // contains() tests values, not keys, through the builder's containsValue().
                return ((MutableMapBuilder) this.map).containsValue(obj);
            default:
                return ((HashMapBuilder) this.map).containsValue(obj);
        }
    }

    @Override
    public boolean isEmpty() {
        switch (this.kind) {
            case 0:
                return ((MutableMapBuilder) this.map).isEmpty();
            default:
                // The inherited isEmpty() is size() == 0, which here means the HashMapBuilder's
                // entryCount is zero.
                return super.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                MutableMapBuilder builder = (MutableMapBuilder) this.map;
                return new MapBuilderIterator(builder, 2);
            default:
                HashMapBuilder hashMapBuilder = (HashMapBuilder) this.map;
                TrieNodeIterator[] nodeIterators = new TrieNodeIterator[8];
                for (int i = 0; i < 8; i++) {
                    nodeIterators[i] = new TrieNodeValuesIterator(2);
                }
                return new ValuesIterator(hashMapBuilder, nodeIterators);
        }
    }

    @Override
    public boolean remove(Object obj) {
        switch (this.kind) {
            case 0:
                MutableMapBuilder builder = (MutableMapBuilder) this.map;
                // checkMutable() runs before the lookup, so its check applies even when the value
                // is absent.
                builder.checkMutable();
                // Only the entry at the returned index is removed, so one call drops a single
                // entry even when several keys share the value.
                int index = builder.indexOfValue(obj);
                if (index < 0) {
                    return false;
                }
                builder.removeAt(index);
                return true;
            default:
                // The inherited remove() finds the value through iterator() and removes it with
                // the iterator's own remove().
                return super.remove(obj);
        }
    }

    @Override
    public boolean removeAll(Collection collection) {
        switch (this.kind) {
            case 0:
                ((MutableMapBuilder) this.map).checkMutable();
                return super.removeAll(collection);
            default:
                return super.removeAll(collection);
        }
    }

    @Override
    public boolean retainAll(Collection collection) {
        switch (this.kind) {
            case 0:
                ((MutableMapBuilder) this.map).checkMutable();
                return super.retainAll(collection);
            default:
                return super.retainAll(collection);
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                // Size is the builder's entryCount, one per key, so a value held under several
                // keys counts once for each.
                return ((MutableMapBuilder) this.map).entryCount;
            default:
                return ((HashMapBuilder) this.map).entryCount;
        }
    }
}
