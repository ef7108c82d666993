/*
 * Holds one key-value pair of a SortedArrayMap. Entries sort by key alone. equals and hashCode
 * follow the Map.Entry rules on key and value, so any Map.Entry with an equal key and value counts
 * as equal. setValue asks the owner whether mutation is allowed before changing the value.
 */
package com.zenmefen.game.support;

import java.util.Map;

/**
 * Map.Entry and Comparable implementation, ordered by key.
 *
 * @param <K> key type
 * @param <V> value type
 */
public final class TableEntry<K extends Comparable<K>, V> implements Map.Entry<K, V>, Comparable<TableEntry<K, V>> {
    /**
     * own key
     */
    public final K key;

    /**
     * own value
     */
    public V value;
    /**
     * own owner table
     */
    public final SortedArrayMap owner;

    public TableEntry(SortedArrayMap owner, K key, V value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public int compareTo(TableEntry<K, V> entry) {
        // key is dereferenced here, so a null key throws even though equals and hashCode accept
        // null. The value plays no part in ordering.
        return key.compareTo(entry.key);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Map.Entry<?, ?>)) return false;
        Map.Entry<?, ?> e = (Map.Entry<?, ?>) other;
        return (key == null ? e.getKey() == null : key.equals(e.getKey()))
            && (value == null ? e.getValue() == null : value.equals(e.getValue()));
    }

    @Override
    public K getKey() {
        return key;
    }

    @Override
    public V getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        // Two entries that are equal by key and value always produce the same hash.
        return (key == null ? 0 : key.hashCode())
            ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public V setValue(V value) {
        // This check runs before the assignment, so if checkMutable throws, the old value stays.
        owner.checkMutable();
        V oldValue = this.value;
        this.value = value;
        return oldValue;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }

}
