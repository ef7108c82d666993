package com.zenmefen.game.support;

/**
 * Checked exception whose message is taken from a {@link CharSequence}.
 * The first constructor argument is not used.
 */
public abstract class ValidationException extends Exception {
    public ValidationException(String field, CharSequence message) {
        // A null message gives an exception whose message is null.
        super(message != null ? message.toString() : null);
    }
}
