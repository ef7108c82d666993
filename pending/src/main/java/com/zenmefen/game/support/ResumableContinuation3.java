/*
 * Holds the saved state of a suspended TaskWaitUtils.awaitFinal call. On resume, invokeSuspend
 * stores the result, sets the top bit of label (0x80000000) and calls awaitFinal again with
 * itself.
 */
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;

public final class ResumableContinuation3 extends ContinuationCallback {
    public TimeoutDensityScope scope;
    public LifecyclePhase flow;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return TaskWaitUtils.awaitFinal(null, null, this);
    }

    public ResumableContinuation3(Continuation continuation) {
        super(continuation);
    }
}
