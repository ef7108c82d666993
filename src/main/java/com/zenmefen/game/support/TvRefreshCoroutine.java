/*
 * Holds two coroutine bodies for NativeTvActivity in one class, selected by variant. Variant 0
 * sends a "refresh_request" event with an empty map; any other variant writes a fresh session
 * snapshot back into the activity's session. invoke creates a new instance with the same variant
 * behaviour and runs it, and neither body suspends, so each call completes before it returns.
 */
package com.zenmefen.game.support;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import com.zenmefen.game.client.NativeTvActivity;

public final class TvRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int variant;
    public final NativeTvActivity this$0;

    public TvRefreshCoroutine(NativeTvActivity this$0, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.this$0 = this$0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((TvRefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit2.INSTANCE);
        return Unit2.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        switch (this.variant) {
            case 0:
                return new TvRefreshCoroutine(this.this$0, completion, 0);
            default:
                // Every nonzero variant becomes 1, which invokeSuspend handles like any other
                // nonzero value.
                return new TvRefreshCoroutine(this.this$0, completion, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        NativeTvActivity activity = this.this$0;
        switch (this.variant) {
            case 0:
                // A failed resume is rethrown before the event is sent.
                ResultKt.throwOnFailure(obj);
                Object companion = NativeTvActivity.Companion;
                activity.sendEvent("refresh_request", java.util.Collections.emptyMap());
                return Unit2.INSTANCE;
            default:
                ResultKt.throwOnFailure(obj);
                TvSession session = activity.session;
                // snapshot(true) is taken first, then applied to the same session through the
                // static update.
                TvSession.update(session, session.snapshot(true));
                return Unit2.INSTANCE;
        }
    }
}
