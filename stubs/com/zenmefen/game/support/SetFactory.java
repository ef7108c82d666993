// Stand-in: Kotlin's mutableSetOf(element) and set union under the code's own name SetFactory.
package com.zenmefen.game.support;

import java.util.Set;

public final class SetFactory {
    private SetFactory() {
    }

    public static <T> Set<T> of(T element) {
        return kotlin.collections.SetsKt.mutableSetOf(element);
    }

    /** Kotlin's set union (an insertion-ordered LinkedHashSet). */
    public static <T> java.util.LinkedHashSet<T> union(Set<? extends T> set, Iterable<? extends T> other) {
        return (java.util.LinkedHashSet<T>) kotlin.collections.CollectionsKt.union(set, other);
    }
}
