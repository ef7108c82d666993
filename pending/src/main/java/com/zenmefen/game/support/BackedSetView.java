/*
 * Presents a map's entries as a Set, picking the backing map type by the kind field. For kinds 1
 * and 2, add, remove, contains and clear act directly on the sorted map by key and value. For any
 * other kind those calls go to AbstractSet, which works through iterator() and size(). iterator()
 * and size() themselves only test for 0, so any kind other than 0 or 1 is treated like 2 there,
 * while the other methods treat it like 0.
 */
package com.zenmefen.game.support;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class BackedSetView extends AbstractSet {
    /**
     * Selects which backing map cast every method uses; fixed at construction.
     */
    public final int kind;
    /**
     * The map whose entries this set shows; add, remove and clear write straight into it.
     */
    public final Map backing;

    // kind 0 is backed by an ArrayHashMap, 1 by a SortedMapAdapter, 2 by a SortedArrayMap
    public BackedSetView(final int kind, final Map backing) {
        super();
        this.kind = kind;
        this.backing = backing;
    }

    /**
     * Inserts the entry's key and value only when that exact pair is not already present, and
     * returns whether an insert happened; an existing key paired with a different value still goes
     * to insert. Keys must be Comparable or the cast throws ClassCastException. For kind 0,
     * AbstractCollection.add throws UnsupportedOperationException.
     */
    @Override
    public boolean add(final Object element) {
        boolean result;
        switch (kind) {
            case 1: {
                var mapEntry = (Map.Entry) element;
                result = !contains(mapEntry);
                if (result) {
                    ((SortedMapAdapter) backing).insert((Comparable) mapEntry.getKey(), mapEntry.getValue());
                }
                break;
            }
            case 2: {
                var mapEntry = (Map.Entry) element;
                result = !contains(mapEntry);
                if (result) {
                    ((SortedArrayMap) backing).insert((Comparable) mapEntry.getKey(), mapEntry.getValue());
                }
                break;
            }
            default:
                result = super.add(element);
                break;
        }
        return result;
    }

    /**
     * Kind 0 uses AbstractCollection.clear, which removes each element through the iterator.
     */
    @Override
    public void clear() {
        switch (kind) {
            case 1:
                ((SortedMapAdapter) backing).clear();
                break;
            case 2:
                ((SortedArrayMap) backing).clear();
                break;
            default:
                super.clear();
                break;
        }
    }

    /**
     * Looks up the entry's key and compares the stored value with the entry's value by identity,
     * then by equals; for example, key k mapped to 5 matches entry (k, 5) but not (k, 6). When get
     * returns null, an entry whose value is null matches. For kinds 1 and 2, an argument that is
     * not a Map.Entry throws ClassCastException.
     */
    @Override
    public boolean contains(final Object o) {
        boolean result;
        switch (kind) {
            case 1: {
                var mapEntry = (Map.Entry) o;
                Object findResult = ((SortedMapAdapter) backing).get(mapEntry.getKey());
                Object value = mapEntry.getValue();
                result = findResult == value || (findResult != null && findResult.equals(value));
                break;
            }
            case 2: {
                var mapEntry = (Map.Entry) o;
                Object findResult = ((SortedArrayMap) backing).get(mapEntry.getKey());
                Object value = mapEntry.getValue();
                result = findResult == value || (findResult != null && findResult.equals(value));
                break;
            }
            default:
                // Kind 0 scans the iterator for an equal element.
                result = super.contains(o);
                break;
        }
        return result;
    }

    /**
     * Kinds 1 and 2 share SortedMapIterator and are told apart by its second argument.
     */
    @Override
    public Iterator iterator() {
        return switch (kind) {
            case 0 -> new HashIterator((ArrayHashMap) backing);
            case 1 -> new SortedMapIterator((SortedMapAdapter) backing, 0);
            default -> new SortedMapIterator((SortedArrayMap) backing, 1);
        };
    }

    /**
     * Removes by key only after contains has confirmed the value too, so a stale entry such as (k,
     * 6) against a stored 5 leaves the map unchanged and returns false.
     */
    @Override
    public boolean remove(final Object o) {
        boolean result;
        switch (kind) {
            case 1: {
                var mapEntry = (Map.Entry) o;
                result = contains(mapEntry);
                if (result) {
                    ((SortedMapAdapter) backing).remove(mapEntry.getKey());
                }
                break;
            }
            case 2: {
                var mapEntry = (Map.Entry) o;
                result = contains(mapEntry);
                if (result) {
                    ((SortedArrayMap) backing).remove(mapEntry.getKey());
                }
                break;
            }
            default:
                // For kind 0, AbstractCollection.remove finds the element through the iterator and
                // removes it with that iterator's remove.
                result = super.remove(o);
                break;
        }
        return result;
    }

    /**
     * Kind 0 reads the ArrayHashMap's count field directly instead of calling a method.
     */
    @Override
    public final int size() {
        return switch (kind) {
            case 0 -> ((ArrayHashMap) backing).count;
            case 1 -> ((SortedMapAdapter) backing).size();
            default -> ((SortedArrayMap) backing).size();
        };
    }
}
