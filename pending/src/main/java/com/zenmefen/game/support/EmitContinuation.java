/*
 * Suspension frame for ScopedFlowCollector.emit: when resumed, it stores the result, flags the
 * label and calls emit again with itself, so emit can continue where it suspended. The L$ fields
 * keep emit's locals alive across the suspension.
 */
package com.zenmefen.game.support;

public final class EmitContinuation extends ContinuationCallback {
    public ScopedFlowCollector L$0;
    public Object L$1;
    public FlowCollectorState L$2;
    public Object result;
    public int label;
    public final ScopedFlowCollector this$0;

    public EmitContinuation(ScopedFlowCollector scopedFlowCollector, ContinuationHandle continuation) {
        super(continuation);
        this.this$0 = scopedFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object param1) {
        this.result = param1;
        // Setting the sign bit tells emit that this call is a resumption, not a fresh call with a
        // new frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
