// Stand-in for kotlinx.coroutines' CancellableContinuationImpl (the continuation behind
// suspendCancellableCoroutine) under the code's own name: the real class, made with the resume
// mode first as the code calls it; awaitResult is its getResult.
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class CancellableWaiter<T> extends CancellableContinuationImpl<T> {
    public CancellableWaiter(int resumeMode, Continuation<? super T> delegate) {
        super(delegate, resumeMode);
    }

    public Object awaitResult() {
        return getResult();
    }
}
