// Stand-in: Kotlin's exhaustive-when failure (NoWhenBranchMatchedException) under the code's own
// name WhenErrors.
package com.zenmefen.game.support;

public final class WhenErrors {
    private WhenErrors() {
    }

    public static void noBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
