/*
 * Resume frame for SwipeState.settle: it keeps the result handed back on resumption and re-enters
 * the state machine with itself.
 */
package com.zenmefen.game.support;

public final class SuspendContinuation6 extends ContinuationCallback {
    public SwipeState handle;
    public Object result;
    public int label;
    public final SwipeState stateMachine;

    public SuspendContinuation6(SwipeState swipeState, ContinuationCallback continuationCallback) {
        super(continuationCallback);
        this.stateMachine = swipeState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set before settle runs again, so settle receives this frame with
        // that bit flagged.
        this.label |= Integer.MIN_VALUE;
        return this.stateMachine.settle(this);
    }
}
