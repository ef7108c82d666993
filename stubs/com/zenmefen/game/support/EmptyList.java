// Stand-in: Kotlin's EmptyList under the code's own name.
package com.zenmefen.game.support;

import java.util.List;

public final class EmptyList {
    public static final List INSTANCE = kotlin.collections.CollectionsKt.emptyList();

    private EmptyList() {
    }
}
