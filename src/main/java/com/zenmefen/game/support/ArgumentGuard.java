/*
 * Throws IllegalArgumentException with the given message; reject never returns.
 */
package com.zenmefen.game.support;

public abstract class ArgumentGuard {
    public static final void reject(String message) {
        throw new IllegalArgumentException(message);
    }
}
