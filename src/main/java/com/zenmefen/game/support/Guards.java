/*
 * Throws IllegalArgumentException or IllegalStateException with the given message, so neither
 * method ever returns normally.
 */
package com.zenmefen.game.support;

public abstract class Guards {
    public static final void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static final void failState(String message) {
        throw new IllegalStateException(message);
    }
}
