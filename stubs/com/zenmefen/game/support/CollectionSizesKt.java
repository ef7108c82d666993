// Kotlin's collectionSizeOrDefault under the code's own name: a collection's size, else the default.
package com.zenmefen.game.support;

import java.util.Collection;

public final class CollectionSizesKt {
    private CollectionSizesKt() {
    }

    public static int sizeFor(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }
}
