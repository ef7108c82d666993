/*
 * Immutable list backed by an array plus a separate length, so only the first length slots belong
 * to the list. The bounds check, copy and size all use that length, not the array's own size. The
 * static empty instance wraps a zero-length array.
 */
package com.zenmefen.game.support;

import java.util.Objects;

public final class RegularImmutableList extends ImmutableListBase {
    public static final RegularImmutableList EMPTY_LIST;
    public final transient Object[] elements;
    public final transient int length;

    static {
        Object[] objArr = new Object[0];
        EMPTY_LIST = new RegularImmutableList(0, objArr);
    }

    public RegularImmutableList(int i, Object[] objArr) {
        this.elements = objArr;
        this.length = i;
    }

    @Override
    public final int copyIntoArray(Object[] objArr) {
        Object[] source = this.elements;
        int i = this.length;
        // Copies the first length elements to the start of objArr and returns that count, so
        // objArr must have at least length slots.
        System.arraycopy(source, 0, objArr, 0, i);
        return i;
    }

    @Override
    public final int internalArrayEnd() {
        return this.length;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final Object get(int i) {
        // The index is checked against length rather than the array size, so slots past length are
        // never exposed.
        TimeoutKt.checkElementIndex(i, this.length);
        Object obj = this.elements[i];
        // A null slot would throw here instead of being returned.
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
