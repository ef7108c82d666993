package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;

import java.util.concurrent.atomic.AtomicReference;

public final class RunnerHolder {
    public final SuspendLock mutex = new SuspendLock();
    public final AtomicReference pending = new AtomicReference(null);

    // Runs the block in a coroutine scope bound to this holder.
    public static Object runExclusive(RunnerHolder holder, UnaryFunction block, Continuation continuation) {
        holder.getClass();
        return CoroutineScopes.runInScope(new AnimationJob(holder, block, null), continuation);
    }
}
