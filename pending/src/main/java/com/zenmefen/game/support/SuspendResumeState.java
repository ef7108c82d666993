/*
 * Holds the state of a suspended write call. invokeSuspend stores the resumed result, sets the
 * sign bit of label and re-enters owner.write with this object as its continuation.
 */
package com.zenmefen.game.support;

public final class SuspendResumeState extends ContinuationCallback {
    public Object result;
    public int label;
    public final MessageWriter owner;

    public SuspendResumeState(MessageWriter owner, ContinuationCallback continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.write(null, this);
    }
}
