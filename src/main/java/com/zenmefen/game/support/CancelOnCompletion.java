/*
 * Completion handler that cancels a CompletableFuture without interrupting it when completion
 * carries a throwable and the future is still pending; a null throwable leaves the future alone.
 */
package com.zenmefen.game.support;

import java.util.concurrent.CompletableFuture;

public final class CancelOnCompletion extends CompletionHandler {
    public final CompletableFuture future;

    public CancelOnCompletion(CompletableFuture future) {
        this.future = future;
    }

    @Override
    public final void invoke(Throwable it) {
        if ((it != null) && (!this.future.isDone())) {
            this.future.cancel(false);
        }
    }

    @Override
    public final boolean isPersistent() {
        return false;
    }
}
