/*
 * A coroutine scope tied to a lifecycle that builds its context lazily from a parent context and
 * cancels it on stop or dispose. contextState is null while the context has never been requested
 * and the scope is not cancelled, UNSET after a cancel that came first, and otherwise the built
 * context. Changes happen while holding the lock on selfRef, and the field is volatile, so the
 * unlocked first check sees a published context.
 */
package com.zenmefen.game.support;

import kotlinx.coroutines.Job;
import androidx.compose.runtime.CompositionLocalMap;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.CoroutineContext;

public final class JobScope implements CoroutineScope, CoroutineLifecycle {
    public static final Sentinel4 Companion = new Sentinel4();
    public static final UnsetMarker UNSET = new UnsetMarker(0);
    public volatile CoroutineContext contextState;
    public final CoroutineContext parentContext;
    public final JobScope selfRef;

    public JobScope(CoroutineContext compositionLocalMap) {
        this.parentContext = compositionLocalMap;
        this.selfRef = this;
    }

    @Override
    public final void onStart() {
    }

    /**
     * If no context exists yet, this only marks the state UNSET, so that a later request receives
     * a job that is already cancelled. Otherwise it closes the existing context with
     * LeftCompositionException.
     */
    public final void cancelScope() {
        synchronized (this.selfRef) {
            CoroutineContext sVar = this.contextState;
            if (sVar == null) {
                this.contextState = UNSET;
            } else {
                Arrangement2.closeWith(sVar, new LeftCompositionException(0));
            }
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        CoroutineContext sVar3 = this.contextState;
        if (sVar3 == null || sVar3 == UNSET) {
            // The handler is chosen before taking the lock: an ExceptionHandler wrapping the
            // parent's ContextElement2 when one is present, otherwise the dispatcher.
            ContextElement2 contextElement2 = (ContextElement2) this.parentContext.get(ContextElement2.KEY);
            CoroutineContext sVar;
            if (contextElement2 != null) {
                sVar = new ExceptionHandler(contextElement2, this);
            } else {
                sVar = DispatcherHolder.DISPATCHER;
            }
            synchronized (this.selfRef) {
                // The state is read again under the lock so that racing callers end up with one
                // context. A caller that finds a context already built keeps it unchanged.
                sVar3 = this.contextState;
                if (sVar3 == null) {
                    CoroutineContext parent = this.parentContext;
                    Job job = (Job) parent.get(CubeMesher.JOB_KEY);
                    // With CoroutineContext.plus, a later element replaces an earlier one that has
                    // the same key, so the handler added last takes priority.
                    sVar3 = parent.plus(new JobImpl(job)).plus(DispatcherHolder.DISPATCHER).plus(sVar);
                } else if (sVar3 == UNSET) {
                    // Scope was cancelled before the context was first requested: hand out an already-cancelled job.
                    CoroutineContext parent = this.parentContext;
                    Job job = (Job) parent.get(CubeMesher.JOB_KEY);
                    CancellableJob cancelledJob = new JobImpl(job);
                    cancelledJob.cancel(new LeftCompositionException(0));
                    sVar3 = parent.plus(cancelledJob).plus(DispatcherHolder.DISPATCHER).plus(sVar);
                }
                this.contextState = sVar3;
            }
        }
        sVar3.getClass();
        return sVar3;
    }

    @Override
    public final void onStop() {
        cancelScope();
    }

    @Override
    public final void onDispose() {
        cancelScope();
    }
}
