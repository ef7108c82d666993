/*
 * A NamedItem carrying a message string, with one companion created when the class loads.
 */
package com.zenmefen.game.support;

public final class ErrorMessageException extends NamedItem {
    public static final ErrorMessageExceptionCompanion Companion = new ErrorMessageExceptionCompanion();

    public ErrorMessageException(String message) {
        super(message);
    }
}
