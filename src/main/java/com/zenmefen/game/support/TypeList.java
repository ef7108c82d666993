/*
 * Reflection Type for an ordered list of types that compares by array contents. The hash is
 * computed once in the constructor, so mutating the array later breaks its agreement with equals.
 */
package com.zenmefen.game.support;

import java.lang.reflect.Type;
import java.util.Arrays;

public final class TypeList implements Type {
    public final Type[] types;
    public final int typesHash;

    public TypeList(Type[] types) {
        this.types = types;
        this.typesHash = Arrays.hashCode(types);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TypeList)) {
            return false;
        }

        TypeList typeList = (TypeList) other;
        return Arrays.equals(this.types, typeList.types);
    }

    @Override
    public String getTypeName() {
        // A negative limit means no truncation. Example: types A and B render as "[A, B]".
        return kotlin.collections.ArraysKt.joinToString(types, ", ", "[", "]", -1, "...", null);
    }

    @Override
    public int hashCode() {
        return typesHash;
    }

    @Override
    public String toString() {
        return getTypeName();
    }
}
