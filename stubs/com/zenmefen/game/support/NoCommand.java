// Stand-in: Kotlin's EmptySet under the code's own name NoCommand.
package com.zenmefen.game.support;

import java.util.Set;

public final class NoCommand {
    public static final Set INSTANCE = kotlin.collections.SetsKt.emptySet();
    public static final Set EMPTY_SET = INSTANCE;

    private NoCommand() {
    }
}
