/*
 * Runtime exception that carries an optional ErrorType. The typed constructor prefixes the message
 * with the type's name, as in "NAME: message", and the other constructor leaves errorType null.
 */
package com.zenmefen.game.support;

import java.io.Serializable;

public abstract class ErrorCodeException extends RuntimeException implements Serializable {
    public final transient ErrorType errorType;

    public ErrorCodeException(ErrorType errorType, String str, Throwable th) {
        super(errorType.getName() + ": " + str, th);
        this.errorType = errorType;
    }

    public ErrorCodeException(String str, Exception exc) {
        super(str, exc);
        this.errorType = null;
    }
}
