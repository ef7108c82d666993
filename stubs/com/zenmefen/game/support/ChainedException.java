// Stand-in for an unchecked exception the support copies throw, carrying a message and its cause (Checks.throwChained); the code shows no more of it.
package com.zenmefen.game.support;

public final class ChainedException extends RuntimeException {
    public ChainedException(String message, Throwable cause) {
        super(message, cause);
    }
}
