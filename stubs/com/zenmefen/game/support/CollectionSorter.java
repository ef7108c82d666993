// Stand-in for Kotlin's in-place list functions (kotlin.collections.CollectionsKt) under the code's
// own name CollectionSorter: sortInPlace is removeAll with a predicate.
package com.zenmefen.game.support;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class CollectionSorter {
    private CollectionSorter() {
    }

    public static <T> boolean sortInPlace(List<T> list, Function1<? super T, Boolean> predicate) {
        return CollectionsKt.removeAll(list, predicate);
    }
}
