// Stand-in: Kotlin's setOf(element) under the code's own name SetBuilders.
package com.zenmefen.game.support;

import java.util.Set;

public final class SetBuilders {
    private SetBuilders() {
    }

    public static <T> Set<T> single(T element) {
        return kotlin.collections.SetsKt.setOf(element);
    }
}
