// Stand-in for Kotlin's continuation base under the code's own name: it is the real
// kotlin.coroutines.jvm.internal.ContinuationImpl, the state holder of a suspend function.
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class ContinuationCallback extends ContinuationImpl {
    public ContinuationCallback(Continuation completion) {
        super(completion);
    }

    public ContinuationCallback(Continuation completion, CoroutineContext context) {
        super(completion, context);
    }
}
