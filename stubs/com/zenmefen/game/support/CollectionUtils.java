// Stand-in for Kotlin's collection functions (kotlin.collections.CollectionsKt) under the code's
// own names CollectionUtils and CollectionUtil: each member hands on to the real stdlib function.
// Calls in the default-argument form pass null for a defaulted argument; the trailing mask is then
// not needed and is ignored.
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.random.Random;
import kotlin.sequences.Sequence;

/**
 * Most members pass straight to Kotlin's collection functions, and several names share one
 * function. joinToString differs from Kotlin's: it ignores the mask and substitutes Kotlin's
 * defaults (", " separator, empty prefix and postfix, no limit, "..." truncation) for any null
 * separator, prefix or postfix. sumOfInt adds each element's intValue, so a non-integer number is
 * truncated and overflow wraps. The java.util.Random overload of random throws
 * NoSuchElementException on an empty collection and otherwise picks the element at nextInt(size).
 */
public class CollectionUtils {
    public static <T> List<List<T>> chunked(Iterable<T> iterable, int size) {
        return CollectionsKt.chunked(iterable, size);
    }

    public static <T> List<T> copyOf(Collection<? extends T> collection) {
        return new ArrayList<>(collection);
    }

    public static <T> List<T> take(Iterable<T> iterable, int n) {
        return CollectionsKt.take(iterable, n);
    }

    public static <T> T first(Iterable<T> iterable) {
        return CollectionsKt.first(iterable);
    }

    public static <T> T firstOrNull(Iterable<T> iterable) {
        return CollectionsKt.firstOrNull(iterable);
    }

    public static <T> T last(Iterable<T> iterable) {
        return CollectionsKt.last(iterable);
    }

    public static <T> T lastOrNull(Iterable<T> iterable) {
        return CollectionsKt.lastOrNull(iterable);
    }

    public static <T> T single(Iterable<T> iterable) {
        return CollectionsKt.single(iterable);
    }

    public static <T> T singleElement(Iterable<T> iterable) {
        return CollectionsKt.single(iterable);
    }

    public static <T> T getOrNull(int index, List<T> list) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static <T> boolean contains(Iterable<T> iterable, Object element) {
        return CollectionsKt.contains(iterable, element);
    }

    public static <T> String joinToString(Iterable<T> iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        return CollectionsKt.joinToString(iterable, separator != null ? separator : ", ", prefix != null ? prefix : "",
                postfix != null ? postfix : "", -1, "...", transform);
    }

    public static <T> List<T> plus(Iterable<? extends T> iterable, Iterable<? extends T> elements) {
        return (List<T>) CollectionsKt.plus((Iterable<T>) iterable, (Iterable<T>) elements);
    }

    public static <T> List<T> concat(Iterable<? extends T> iterable, Iterable<? extends T> elements) {
        return plus(iterable, elements);
    }

    public static <T> T random(Collection<T> collection, Random random) {
        return CollectionsKt.random(collection, random);
    }

    public static <T> T randomOrNull(Collection<T> collection) {
        return CollectionsKt.randomOrNull(collection, Random.Default);
    }

    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }

    public static <T> List<T> sortedWith(Iterable<T> iterable, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    public static <T> List<T> orderedCopy(Iterable<T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static int sumOfInt(Iterable<? extends Number> values) {
        int sum = 0;
        for (Number value : values) {
            sum += value.intValue();
        }
        return sum;
    }

    public static int sumOfInts(Iterable<? extends Number> values) {
        return sumOfInt(values);
    }

    public static <T> ArrayList<T> toArrayList(Iterable<T> iterable) {
        return (ArrayList<T>) CollectionsKt.toMutableList(iterable);
    }

    public static boolean[] toBooleanArray(Collection<Boolean> collection) {
        return CollectionsKt.toBooleanArray(collection);
    }

    public static <T> List<T> toList(Iterable<T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static <T> List<T> snapshot(Iterable<T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static <T> ArrayList<T> toMutableList(Iterable<T> iterable) {
        return (ArrayList<T>) CollectionsKt.toMutableList(iterable);
    }

    public static <T> Set<T> toSet(Iterable<T> iterable) {
        return CollectionsKt.toSet(iterable);
    }

    public static <T> List<T> listOf(T... elements) {
        return kotlin.collections.ArraysKt.asList(elements);
    }

    public static <T> List<T> h1(Iterable<T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static <T> T z0(int index, List<T> list) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static <T> List<T> plus(java.util.Collection<? extends T> collection, T element) {
        return kotlin.collections.CollectionsKt.plus(collection, element);
    }

    public static <T> T random(java.util.Collection<T> collection, java.util.Random random) {
        if (collection.isEmpty()) throw new java.util.NoSuchElementException("Collection is empty.");
        return kotlin.collections.CollectionsKt.elementAt(collection, random.nextInt(collection.size()));
    }
}
