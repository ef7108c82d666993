/*
 * Wraps a coroutine dispatcher under a fixed name. Dispatch, yield and dispatch-needed checks go
 * straight to the wrapped dispatcher. Delay and timeout calls go to it only if it also implements
 * DelayScheduler; otherwise they go to EmptyDelayScheduler.INSTANCE.
 */
package com.zenmefen.game.support;

import kotlin.coroutines.CoroutineContext;

public final class DelegatingDispatcher extends CoroutineDispatcher implements DelayScheduler {
    public final DelayScheduler delegate;
    public final CoroutineDispatcher dispatcher;
    public final String name;

    public DelegatingDispatcher(CoroutineDispatcher coroutineDispatcher, String str) {
        DelayScheduler delayScheduler;
        if (coroutineDispatcher instanceof DelayScheduler) {
            delayScheduler = (DelayScheduler) coroutineDispatcher;
        } else {
            delayScheduler = null;
        }
        // The choice is made once here, so later delay calls need no type check, and the fallback
        // keeps delegate non-null even when the wrapped dispatcher cannot schedule delays.
        this.delegate = delayScheduler == null ? EmptyDelayScheduler.INSTANCE : delayScheduler;
        this.dispatcher = coroutineDispatcher;
        this.name = str;
    }

    @Override
    public DisposableHandle invokeOnTimeout(long j, DelayMarker block, CoroutineContext context) {
        return this.delegate.invokeOnTimeout(j, block, context);
    }

    @Override
    public void scheduleResumeAfterDelay(long j, CancellableContinuation cancellableContinuation) {
        this.delegate.scheduleResumeAfterDelay(j, cancellableContinuation);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        this.dispatcher.dispatch(context, block);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable block) {
        this.dispatcher.dispatchYield(context, block);
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return this.dispatcher.isDispatchNeeded(context);
    }

    @Override
    public String toString() {
        // Returns only the name given at construction, not the wrapped dispatcher's own text.
        return this.name;
    }
}
