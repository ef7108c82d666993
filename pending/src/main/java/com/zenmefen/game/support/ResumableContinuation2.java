/*
 * Resumes awaitTextInputSession. invokeSuspend stores the result, sets the top bit of label, calls
 * the function again with this, and reports suspension.
 */
package com.zenmefen.game.support;

public final class ResumableContinuation2 extends ContinuationCallback {
    public Object result;
    public int label;

    public ResumableContinuation2(SuspendContinuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= 0x80000000;
        AppModuleKt.awaitTextInputSession(null, null, this);
        return SuspendState.COROUTINE_SUSPENDED;
    }
}
