// The app's other name for building a read-only list: hands on to kotlin's CollectionsKt.
package com.zenmefen.game.support;

import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    public static List listOf(Object... elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}
