/*
 * Holds the suspended state of LifecycleScopes.collect: L$0 to L$2 and Z$0 keep its locals, label
 * records where to resume, and result carries the value delivered on resumption.
 */
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;

public final class CollectContinuation extends ContinuationCallback {
    public FlowSource L$0;
    public FlowTarget L$1;
    public ValueChannel L$2;
    public boolean Z$0;
    public Object result;
    public int label;

    public CollectContinuation(Continuation resumableContinuation) {
        super(resumableContinuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks label as a resume before collect is re-entered with null
        // arguments and this object.
        this.label |= Integer.MIN_VALUE;
        return LifecycleScopes.collect(null, null, false, this);
    }
}
