// The app's name for Kotlin's collection sizing helper: hands on to kotlin's CollectionsKt.
package com.zenmefen.game.support;

public final class CollectionSizing {
    private CollectionSizing() {
    }

    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
