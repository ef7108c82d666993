/*
 * Helpers that throw at once with the given message: requireArgument throws
 * IllegalArgumentException, and the other two throw IllegalStateException.
 */
package com.zenmefen.game.support;

public abstract class Preconditions2 {
    public static final void requireArgument(String str) {
        throw new IllegalArgumentException(str);
    }

    public static final void requireState(String str) {
        throw new IllegalStateException(str);
    }

    public static final void throwIllegalStateMessage(String str) {
        throw new IllegalStateException(str);
    }
}
