// Stand-in: Kotlin's collectionSizeOrDefault under the code's own name IterableUtils.
package com.zenmefen.game.support;

public final class IterableUtils {
    private IterableUtils() {
    }

    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof java.util.Collection ? ((java.util.Collection<?>) iterable).size() : defaultSize;
    }
}
