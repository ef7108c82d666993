/*
 * Resumes a suspended BooleanFlowMapper.emit by storing the resumed result and calling emit again
 * with this continuation.
 */
package com.zenmefen.game.support;

/** Continuation for a suspended emit call on the flow. */
public final class FlowCollectContinuation extends ContinuationCallback {
    public final BooleanFlowMapper flow;
    public BooleanFlowMapper flowRef;
    public Object result, value;
    public int label;

    public FlowCollectContinuation(BooleanFlowMapper flow, ContinuationHandle c) {
        super(c);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label flags this continuation as resumed before emit reads it.
        label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
