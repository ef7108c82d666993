// Another name of ListFactory (Kotlin's list builders and composable lambdas) in the support
// package: the members hand on to the real library.
package com.zenmefen.game.support;

public final class ComposeHelpers extends ListFactory {
    private ComposeHelpers() {
    }
}
