// Kotlin's listOf and index- and count-overflow errors (kotlin.collections) under the code's own name.
package com.zenmefen.game.support;

import java.util.List;

public final class jp6 {
    public static List M(Object[] elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }

    public static void Z() {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
    }

    public static List L(Object element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    public static void Y() {
        kotlin.collections.CollectionsKt.throwCountOverflow();
    }
}
