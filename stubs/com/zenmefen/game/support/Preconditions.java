// Stand-in for the Kotlin standard library's state and index checks, under the code's own name.
package com.zenmefen.game.support;

public final class Preconditions {
    private Preconditions() {
    }

    /** A failed check: throws IllegalStateException with the message. */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalStateMessage(String message) {
        throw new IllegalStateException(message);
    }

    /** A failed argument check: the message is prefix + value + suffix. */
    public static void failArgument(Object value, String suffix, String prefix) {
        throw new IllegalArgumentException(prefix + value + suffix);
    }
}
