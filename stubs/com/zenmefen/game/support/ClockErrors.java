// Stand-in: the failure the copied kind 6 of CoroutineTask2 raises when its context carries an
// infinite-animation policy (ContextKeys.BLOCKING_KEY) instead of waiting for a frame.
package com.zenmefen.game.support;

public final class ClockErrors {
    private ClockErrors() {
    }

    public static void fail() {
        throw new IllegalStateException();
    }
}
