// Kotlin's Set minus and setOf under the code's own name.
package com.zenmefen.game.support;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class SetHelpers {
    public static <T> Set<T> minus(Set<? extends T> set, Iterable<? extends T> elements) {
        return SetsKt.minus(set, elements);
    }

    public static <T> Set<T> setOf(T element) {
        return SetsKt.setOf(element);
    }
}
