/*
 * Unchecked exception that carries a message together with its causing Throwable.
 */
package com.zenmefen.game.support;

public final class WrappedException extends RuntimeException {
    public WrappedException(String message, Throwable cause) {
        super(message, cause);
    }
}
