/*
 * Builds a new DetailedException from the item and message after getClass() rejects a null factory
 * with NullPointerException.
 */
package com.zenmefen.game.support;

public final class ExceptionFactory {
    public static final Exception createException(ExceptionFactory exceptionFactory, NamedItem namedItem, String message, DetailedException detailedException) {
        exceptionFactory.getClass();
        return new DetailedException(namedItem, message);
    }
}
