// Stand-in: Kotlin's firstOrNull and random on lists under the code's own name ListOps.
package com.zenmefen.game.support;

import java.util.Collection;
import java.util.List;

public final class ListOps {
    private ListOps() {
    }

    public static <T> T firstOrNull(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> T random(Collection<T> collection, kotlin.random.Random random) {
        return kotlin.collections.CollectionsKt.random(collection, random);
    }
}
