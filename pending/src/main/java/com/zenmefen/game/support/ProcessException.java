package com.zenmefen.game.support;

/**
 * Carries only a message and a cause. It adds no fields.
 */
public final class ProcessException extends GameException {
    /**
     * @param message the detail message
     * @param t       the cause
     */
    public ProcessException(String message, Exception t) {

        super(message, t);
    }
}
