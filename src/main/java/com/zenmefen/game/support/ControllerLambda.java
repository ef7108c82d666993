package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The controller's UDP connect (kind 0): CoroutineTask2 kind 12 runs it on the IO dispatcher
 * before it collects the match's frames.
 */
public final class ControllerLambda implements Function2<Object, Object, Object> {
    private final ControllerJob job;
    private final int kind;

    public ControllerLambda(ControllerJob job, Continuation<?> completion, int kind) {
        this.job = job;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object scope, Object continuation) {
        return job.connect((Continuation<? super kotlinx.coroutines.Job>) continuation);
    }
}
