// Stand-in for the Compose runtime's composeRuntimeError helpers under the code's own name.
package com.zenmefen.game.support;

public final class Assertions {
    private Assertions() {
    }

    public static void nothingReached() {
        throw new IllegalStateException("Unexpected state reached");
    }
}
