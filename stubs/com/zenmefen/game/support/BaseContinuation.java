// Stand-in for Kotlin's continuation base under the code's own name BaseContinuation: the same
// class as ContinuationCallback (the real kotlin.coroutines.jvm.internal.ContinuationImpl).
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;

public abstract class BaseContinuation extends ContinuationCallback {
    public BaseContinuation(Continuation completion) {
        super(completion);
    }
}
