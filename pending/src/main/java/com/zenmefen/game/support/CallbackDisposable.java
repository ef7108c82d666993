/*
 * Disposing removes the stored DelayMarker callback from the IoDispatcher's Handler queue.
 */
package com.zenmefen.game.support;

public final class CallbackDisposable implements DisposableHandle {
    public final IoDispatcher host;
    public final DelayMarker callback;

    public CallbackDisposable(IoDispatcher ioDispatcher, DelayMarker delayMarker) {
        this.host = ioDispatcher;
        this.callback = delayMarker;
    }

    @Override
    public final void dispose() {
        IoDispatcher ioDispatcher = this.host;
        DelayMarker delayMarker = this.callback;
        // Removes every pending post of this callback; once it has run, or on a repeat call, there
        // is nothing left to remove.
        ioDispatcher.handler.removeCallbacks(delayMarker);
    }
}
