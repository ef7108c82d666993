// Stand-in for Kotlin's array functions (kotlin.collections.ArraysKt) under the code's own names
// ArrayUtils and ArrayUtilsKt: each member hands on to the real stdlib function or to
// java.util.Arrays. The code calls copyInto as (destinationOffset, startIndex, endIndex, source,
// destination), and a default-argument form with a mask (bit 1 destination offset and bit 2 start
// index left at 0, bit 3 end index at the source's length).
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

    public static Object copyIntoDefault(int destinationOffset, int endIndex, int mask, Object source, Object destination) {
        int offset = (mask & 2) != 0 ? 0 : destinationOffset;
        int end = (mask & 8) != 0 ? java.lang.reflect.Array.getLength(source) : endIndex;
        return copyInto(offset, 0, end, source, destination);
    }

    public static int[] copyInts(int destinationOffset, int startIndex, int endIndex, int[] source, int[] destination) {
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

    public static Object[] copyObjects(int destinationOffset, int startIndex, int endIndex, Object[] source, Object[] destination) {
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

    public static <T> T[] copyOfRange(int fromIndex, int toIndex, T[] array) {
        return Arrays.copyOfRange(array, fromIndex, toIndex);
    }

    public static <T> T[] copyRange(int fromIndex, int toIndex, T[] array) {
        return Arrays.copyOfRange(array, fromIndex, toIndex);
    }

    public static void fill(long[] array, long value) {
        Arrays.fill(array, value);
    }

    public static void fillNull(int fromIndex, int toIndex, Object[] array) {
        Arrays.fill(array, fromIndex, toIndex, null);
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

    public static <T> List<T> asList(T[] array) {
        return ArraysKt.asList(array);
    }

    public static <T> Iterable<T> asIterable(T[] array) {
        return ArraysKt.asIterable(array);
    }

    public static List<Byte> byteList(byte[] array) {
        return ArraysKt.asList(array);
    }

    public static List<Integer> intList(int[] array) {
        return ArraysKt.asList(array);
    }

    public static List<Float> floatList(float[] array) {
        return ArraysKt.asList(array);
    }

    public static <T> T first(T[] array) {
        return ArraysKt.first(array);
    }

    public static <T> T firstOrNull(T[] array) {
        return ArraysKt.firstOrNull(array);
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
