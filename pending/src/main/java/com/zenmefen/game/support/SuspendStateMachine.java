/*
 * Continuation object for a suspending call to TaskWaitUtils.awaitAny; its fields hold that call's
 * locals, result and label across suspension.
 */
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;

public final class SuspendStateMachine extends ContinuationCallback {
    public ValueCollector collector;
    public TimeoutDensityScope flow;
    public int label;
    public Object result;
    public boolean started;

    public SuspendStateMachine(Continuation resumableContinuation) {
        super(resumableContinuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before handing this object back to awaitAny.
        this.label |= Integer.MIN_VALUE;
        return TaskWaitUtils.awaitAny(null, false, null, this);
    }
}
