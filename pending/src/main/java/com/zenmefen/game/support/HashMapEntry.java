/*
 * Exposes one slot of an i83 map as a Map.Entry, reading the key from map.k and the value from
 * map.l at the stored index. The map's r counter is captured at construction. getKey, getValue and
 * setValue compare r with that value first and throw ConcurrentModificationException as soon as it
 * differs. equals, hashCode and toString all read through getKey and getValue, so they fail in the
 * same way.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.support.dw5;
import com.zenmefen.game.support.i83;
import com.zenmefen.game.support.lm2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ConcurrentModificationException;
import java.util.Map;

/**
 * Entry view of one slot of the backing map; fails once the map has been modified.
 */
public final class HashMapEntry implements Map.Entry, lm2 {
    public final i83 map;
    public final int index;
    public final int expectedModCount;

    public HashMapEntry(i83 map, int index) {
        map.getClass();
        this.map = map;
        this.index = index;
        // The entry stays usable only while r keeps this value.
        this.expectedModCount = map.r;
    }

    public final void checkForComodification() {
        if (this.map.r == this.expectedModCount) {
            return;
        }
        throw new ConcurrentModificationException("The backing map has been modified after this entry was obtained.");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            if (Intrinsics.areEqual(entry.getKey(), getKey()) && Intrinsics.areEqual(entry.getValue(), getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        checkForComodification();
        return this.map.k[this.index];
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        checkForComodification();
        Object[] objArr = this.map.l;
        // If the map has no values array yet, getClass() throws NullPointerException here.
        objArr.getClass();
        return objArr[this.index];
    }

    @Override // java.util.Map.Entry
    public final int hashCode() {
        Object key = getKey();
        int i;
        int hashCode = 0;
        if (key != null) {
            i = key.hashCode();
        } else {
            i = 0;
        }
        Object value = getValue();
        if (value != null) {
            hashCode = value.hashCode();
        }
        // Key hash XOR value hash, with null counting as 0. For example, hashes 6 and 3 give 5,
        // which matches the Map.Entry contract.
        return i ^ hashCode;
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        checkForComodification();
        i83 linkedHashMap = this.map;
        linkedHashMap.f();
        Object[] objArr = linkedHashMap.l;
        // The values array is created on the first write, with the same length as the keys array.
        if (objArr == null) {
            int length = linkedHashMap.k.length;
            if (length < 0) {
                dw5.i("capacity must be non-negative.");
                return null;
            }
            objArr = new Object[length];
            linkedHashMap.l = objArr;
        }
        int i = this.index;
        Object obj2 = objArr[i];
        // Returns the previous value, which is null when the array was just created.
        objArr[i] = obj;
        return obj2;
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
