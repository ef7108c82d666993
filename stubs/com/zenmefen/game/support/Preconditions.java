// Stand-in for the Kotlin standard library's state and index checks, under the code's own name.
package com.zenmefen.game.support;

public final class Preconditions {
    private Preconditions() {
    }

    public static void throwIllegalStateMessage(String message) {
        throw new IllegalStateException(message);
    }
}
