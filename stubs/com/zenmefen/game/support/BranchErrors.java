// Stand-in: Kotlin's exhaustive-when failure (NoWhenBranchMatchedException) under the code's own
// name BranchErrors.
package com.zenmefen.game.support;

public final class BranchErrors {
    private BranchErrors() {
    }

    public static void noMatch() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
