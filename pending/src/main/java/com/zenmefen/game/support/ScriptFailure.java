/*
 * An exception that carries an ErrorCode with its message and cause, all passed straight to
 * ErrorCodeException.
 */
package com.zenmefen.game.support;

public final class ScriptFailure extends ErrorCodeException {
    public ScriptFailure(ErrorCode errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
    }
}
