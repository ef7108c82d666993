// Stand-in: Kotlin's Iterable.chunked under the code's own name Chunking.
package com.zenmefen.game.support;

import java.util.List;

public final class Chunking {
    private Chunking() {
    }

    public static <T> List<List<T>> chunked(Iterable<T> iterable, int size) {
        return kotlin.collections.CollectionsKt.chunked(iterable, size);
    }
}
