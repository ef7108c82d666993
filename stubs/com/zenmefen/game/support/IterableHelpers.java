// Kotlin's flatten and collectionSizeOrDefault under the code's own name.
package com.zenmefen.game.support;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class IterableHelpers extends CollectionUtils2 {
    public static <T> ArrayList<T> flatten(Iterable<? extends Iterable<? extends T>> iterables) {
        return new ArrayList<>(CollectionsKt.flatten(iterables));
    }
}
