/*
 * Holds the resumable frame for LeaseHolder.acquireLease, keeping the collector and pending state
 * between suspensions.
 */
package com.zenmefen.game.support;

public final class ContinuationWrapper extends ContinuationCallback {
    public int label;
    public LeaseHolder collector;
    public EmptyCallback pendingState;
    public Object result;
    public final LeaseHolder owner;

    public ContinuationWrapper(
            final LeaseHolder owner,
            final ContinuationCallback completion
    ) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(
            final Object result
    ) {
        this.result = result;
        // Setting the sign bit marks the frame as resumed while leaving the lower label bits
        // intact.
        label |= Integer.MIN_VALUE;
        return LeaseHolder.acquireLease(owner, this);
    }
}
