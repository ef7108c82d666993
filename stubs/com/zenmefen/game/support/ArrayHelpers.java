// Stand-in for Kotlin's array iterator (kotlin.jvm.internal.ArrayIteratorKt.iterator) and getOrNull under the
// code's own names: cursor(array) gives an ArrayCursor over the array's elements.
package com.zenmefen.game.support;

public final class ArrayHelpers {
    private ArrayHelpers() {
    }

    public static ArrayCursor cursor(Object[] array) {
        return new ArrayCursor(array);
    }

    public static Object elementOrNull(int index, Object[] array) {
        return kotlin.collections.ArraysKt.getOrNull(array, index);
    }

    public static Boolean booleanOrNull(boolean[] array, int index) {
        return kotlin.collections.ArraysKt.getOrNull(array, index);
    }
}
