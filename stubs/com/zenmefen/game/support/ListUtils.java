// Stand-in for Kotlin's list functions under the code's own name ListUtils: ListFactory's builders
// and a few CollectionsKt functions.
package com.zenmefen.game.support;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class ListUtils extends ListFactory {
    public static <T> List<T> dropFirst(Iterable<T> iterable, int n) {
        return CollectionsKt.drop(iterable, n);
    }

    public static <T> List<T> takeFirst(Iterable<T> iterable, int n) {
        return CollectionsKt.take(iterable, n);
    }

    public static <T> T getOrNull(int index, List<T> list) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static <T> List<T> listOfSingle(T element) {
        return CollectionsKt.listOf(element);
    }

    public static List listOf(Object... elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}
