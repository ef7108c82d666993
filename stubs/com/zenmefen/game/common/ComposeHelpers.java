// Another name of ListFactory (Kotlin's list builders and composable lambdas) in the common
// package, with the composer's current compound key hash.
package com.zenmefen.game.common;

import androidx.compose.runtime.Composer;

import com.zenmefen.game.support.ListFactory;

public final class ComposeHelpers extends ListFactory {
    private ComposeHelpers() {
    }

    public static int compositeKeyHash(Composer composer) {
        return composer.getCompoundKeyHash();
    }
}
