// The error a Kotlin when with no matching branch throws: kotlin.NoWhenBranchMatchedException.
package com.zenmefen.game.support;

public final class SwitchErrors {
    private SwitchErrors() {
    }

    public static void noBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
