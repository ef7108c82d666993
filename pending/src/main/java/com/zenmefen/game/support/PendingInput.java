/*
 * Base for an input registered with an InputDispatcher. cancel() reports the input if it was not
 * handled. When the input is the queue's active one under id -1, cancel() also clears the queue's
 * active state, runs a cancel callback or the owner's fallback, and sets the state to IDLE.
 */
package com.zenmefen.game.support;

public abstract class PendingInput {
    public boolean handled;
    public InputDispatcher dispatcher;

    public void onStateChanged(final boolean state) {
    }

    public final void cancel() {
        final InputDispatcher dispatcher = this.dispatcher;
        if (dispatcher != null) {
            // Only an unhandled input notifies the dispatcher, passing null as the second
            // argument.
            if (!this.handled) {
                dispatcher.notifyInput(this, null);
            }
            final DispatchQueue queue = dispatcher.queue;
            final DispatcherOwner adapter = dispatcher.owner;
            // Cleanup happens only when this input is active with id -1, and the pending callback
            // takes priority over a lookup by that id.
            if (this.equals(queue.activeInput) && -1 == queue.activeId) {
                InputCallback job = queue.pendingCallback;
                if (job == null) {
                    job = queue.findCallback(-1);
                }
                queue.pendingCallback = null;
                queue.activeId = 0;
                queue.activeInput = null;
                if (job == null) {
                    ((FallbackCallback) adapter.callbackHolder).fallback.run();
                } else {
                    job.handler.onCancel();
                }
                final StateHolder sink = queue.state;
                sink.update(null, DispatchState.IDLE);
            }
            // The flag is reset whether or not the queue cleanup ran, so the input counts as
            // unhandled again.
            this.handled = false;
            return;
        }
        // Reached only when dispatcher is null.
        Preconditions.throwIllegalStateMessage("This input is not added to any dispatcher.");
    }
}
