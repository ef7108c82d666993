// Stand-in for an unchecked exception the support copies throw, thrown to abort an operation (Checks.throwAbort); the code shows no more of it.
package com.zenmefen.game.support;

public final class AbortedException extends RuntimeException {
    public AbortedException() {
        super();
    }
}
