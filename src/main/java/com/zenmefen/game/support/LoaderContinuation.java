/*
 * Holds the state of a suspended unlockDock call and resumes it by calling unlockDock again on the
 * owner with this continuation.
 */
package com.zenmefen.game.support;

public final class LoaderContinuation extends ContinuationCallback {
    public Object result;
    public int label;
    public final ChargingDockManager owner;

    public LoaderContinuation(ChargingDockManager owner, ContinuationCallback completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label marks this as a resumption, so unlockDock can tell it apart from a
        // first call.
        this.label |= Integer.MIN_VALUE;
        return owner.unlockDock(null, 0, 0, this);
    }
}
