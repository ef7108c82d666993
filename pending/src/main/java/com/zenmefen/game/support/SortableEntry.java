/*
 * A mutable map entry tied to its owning SortedMapAdapter and ordered by key. setValue calls the
 * owner's checkMutable before changing the value, so the owner's rule runs ahead of every write.
 * equals and hashCode follow the Map.Entry form, comparing key and value with null equal only to
 * null.
 */
package com.zenmefen.game.support;

import java.util.Map;

public final class SortableEntry<K extends Comparable<? super K>, V> implements Comparable<SortableEntry<K, V>>, Map.Entry<K, V> {
    public final SortedMapAdapter<K, V> owner;
    public final K key;
    public V value;

    public SortableEntry(SortedMapAdapter<K, V> owner, K key, V value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }


    @Override
    public K getKey() {
        return this.key;
    }

    @Override
    public V getValue() {
        return this.value;
    }


    @Override
    public V setValue(V value) {
        // The check comes before the assignment, so if it throws, the old value stays.
        this.owner.checkMutable();
        V previous = this.value;
        this.value = value;
        return previous;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) other;
            K k1 = this.key;
            Object otherKey = entry.getKey();
            if (k1 == null ? otherKey == null : k1.equals(otherKey)) {
                V v1 = this.value;
                Object otherValue = entry.getValue();
                if (v1 == null ? otherValue == null : v1.equals(otherValue)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        K k = this.key;
        int keyHash = k != null ? k.hashCode() : 0;
        V v = this.value;
        int valueHash = v != null ? v.hashCode() : 0;
        // Example: key hash 5 and value hash 3 give 6; a null key or value counts as 0.
        return keyHash ^ valueHash;
    }

    @Override
    public int compareTo(SortableEntry<K, V> other) {
        // Only keys are compared, so entries with equal keys and different values compare as 0
        // while equals returns false.
        return this.key.compareTo(other.key);
    }

    @Override
    public String toString() {
        return String.valueOf(this.key) + "=" + this.value;
    }
}
