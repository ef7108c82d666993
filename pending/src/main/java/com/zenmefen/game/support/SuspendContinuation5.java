package com.zenmefen.game.support;
import androidx.compose.runtime.CompositionLocalMap;

public final class SuspendContinuation5 extends ContinuationCallback {
    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is thrown; any other result is returned as is.
        Results.throwOnFailure(result);
        return result;
    }

    public SuspendContinuation5(ResumableContinuation continuation, CompositionLocalMap context) {
        super(continuation, context);
    }
}
