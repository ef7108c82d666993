// Stand-in for a Play services Task of the Nearby Connections client (not served) under the code's
// own name LinkTask: a finished task, done or failed; failure listeners run on the given executor.
package com.zenmefen.game.support;

import java.util.concurrent.Executor;

public final class LinkTask {
    private final Exception failure;

    private LinkTask(Exception failure) {
        this.failure = failure;
    }

    public static LinkTask done() {
        return new LinkTask(null);
    }

    public static LinkTask failed(String message) {
        return new LinkTask(new IllegalStateException(message));
    }

    public LinkTask addOnFailureListener(Executor executor, LinkFailureLogger listener) {
        if (failure != null) executor.execute(() -> listener.onFailure(failure));
        return this;
    }
}
