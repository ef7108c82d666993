// Stand-in for Kotlin's array functions (kotlin.collections.ArraysKt) under the code's own names
// ArrayUtils and ArrayUtilsKt: each member hands on to the real stdlib function or to
// java.util.Arrays. The code calls copyInto as (destinationOffset, startIndex, endIndex, source,
// destination).
package com.zenmefen.game.support;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;

public class ArrayUtils {
    public static Object copyInto(int destinationOffset, int startIndex, int endIndex, Object source, Object destination) {
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

    /** The whole source copied to the start of destination. */
    public static Object copyInto(Object source, Object destination) {
        return copyInto(0, 0, java.lang.reflect.Array.getLength(source), source, destination);
    }

    public static <T> List<T> toList(T[] array) {
        return ArraysKt.toList(array);
    }

    public static <T> Set<T> toSet(T[] array) {
        return ArraysKt.toSet(array);
    }

    @SafeVarargs
    public static <T> Set<T> setOf(T... elements) {
        return SetsKt.setOf(elements);
    }

    public static <T> T last(T[] array) {
        return ArraysKt.last(array);
    }

    /** joinToString over the bytes with no separator, each byte through the transform. */
    public static String transform(byte[] array, Function1 transform, int mask) {
        return ArraysKt.joinToString(array, "", "", "", -1, "...", transform);
    }

    public static String joinToString(byte[] array, Function1 transform, int mask) {
        return ArraysKt.joinToString(array, "", "", "", -1, "...", transform);
    }
}
