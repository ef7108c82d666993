/*
 * continuation step that passes its result through Results.throwOnFailure and then returns the
 * same object; continuation and context go to ContinuationCallback unchanged.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.CompositionLocalMap;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class SuspendContinuation5 extends ContinuationCallback {
    @Override
    public final Object invokeSuspend(Object result) {
        Results.throwOnFailure(result);
        return result;
    }

    public SuspendContinuation5(Continuation continuation, CoroutineContext context) {
        super(continuation, context);
    }
}
