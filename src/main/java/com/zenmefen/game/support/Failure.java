/*
 * Wraps a throwable as a failure value, with FAILURE as one shared instance built when the class
 * loads.
 */
package com.zenmefen.game.support;

public final class Failure {
    public static final Failure FAILURE = new Failure(new FailureException("Failure occurred while trying to finish a future.", 0));
    public final Throwable cause;

    public Failure(Throwable th) {
        // getClass makes a null throwable fail at once with NullPointerException.
        th.getClass();
        this.cause = th;
    }
}
