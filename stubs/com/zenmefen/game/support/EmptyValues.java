// Stand-in for Kotlin's empty read-only list (kotlin.collections.EmptyList) under the code's own name.
package com.zenmefen.game.support;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

public class EmptyValues extends AbstractList implements RandomAccess, Serializable {
    public static final EmptyValues INSTANCE = new EmptyValues();
    public static final EmptyValues EMPTY_LIST = INSTANCE;
    public static final EmptyValues list = INSTANCE;

    /**
     * Unlike Kotlin's single EmptyList object, subclass EmptyList3 makes a second instance.
     */
    EmptyValues() {
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public String toString() {
        return "[]";
    }
}
