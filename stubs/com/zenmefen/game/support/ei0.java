// Stand-in for Kotlin's collection functions (kotlin.collections.CollectionsKt) under their short
// R8 names: C0 joinToString, Y0 sortedWith, a1 take, q0 distinct, y0 firstOrNull (h1 toList and z0
// getOrNull are CollectionUtils's).
package com.zenmefen.game.support;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public class ei0 extends CollectionUtils {
    public static <T> String C0(Iterable<T> iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        return joinToString(iterable, separator, prefix, postfix, transform, mask);
    }

    public static <T> List<T> Y0(Iterable<T> iterable, Comparator<? super T> comparator) {
        return sortedWith(iterable, comparator);
    }

    public static <T> List<T> a1(Iterable<T> iterable, int n) {
        return take(iterable, n);
    }

    public static <T> List<T> q0(Iterable<T> iterable) {
        return CollectionsKt.distinct(iterable);
    }

    public static <T> T y0(List<T> list) {
        return CollectionsKt.firstOrNull(list);
    }
}
