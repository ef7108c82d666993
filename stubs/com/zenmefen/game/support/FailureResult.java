// The app's name for a caught failure held in place of a result (kotlin.Result's failure box,
// whose class Java code cannot name as Kotlin's own): the callers only test for it.
package com.zenmefen.game.support;

public final class FailureResult {
    public final Throwable exception;

    public FailureResult(Throwable exception) {
        this.exception = exception;
    }
}
