// Stand-in: Kotlin's mutableSetOf(element) under the code's own name SetFactory.
package com.zenmefen.game.support;

import java.util.Set;

public final class SetFactory {
    private SetFactory() {
    }

    public static <T> Set<T> of(T element) {
        return kotlin.collections.SetsKt.mutableSetOf(element);
    }
}
