/*
 * Resumes a suspended call of the owner: invokeSuspend stores the result, sets the sign bit of
 * label, and passes itself back into owner.resumeWith with a null first argument.
 */
package com.zenmefen.game.support;

public final class SuspendContinuation2 extends ContinuationCallback {
    public int label;
    public Object result;
    public final DebugOptions owner;

    public SuspendContinuation2(DebugOptions owner, ContinuationCallback completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resumeWith(null, this);
    }
}
