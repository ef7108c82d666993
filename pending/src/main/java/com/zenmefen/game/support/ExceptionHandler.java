/*
 * Coroutine exception handler that first reports each exception through ObjectEquality.reportTo,
 * using an ActionThunk built from its two fields. It then hands the exception to the handler found
 * in the job scope's parent context, or rethrows it when that context has none.
 */
package com.zenmefen.game.support;

import kotlin.coroutines.CoroutineContext;

public final class ExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final ContextElement2 scope;
    public final JobScope context;

    public ExceptionHandler(ContextElement2 contextElement2, JobScope jobScope) {
        // Registers under DefaultJob.Key, the same key handleException uses to find the parent
        // context's handler.
        super(DefaultJob.Key);
        this.scope = contextElement2;
        this.context = jobScope;
    }

    @Override
    public final void handleException(CoroutineContext coroutineContext, final Throwable exception) throws Throwable {
        JobScope jobScope = this.context;
        ObjectEquality.reportTo(exception, new ActionThunk(6, this.scope, jobScope));
        CoroutineExceptionHandler coroutineExceptionHandler = (CoroutineExceptionHandler) jobScope.parentContext.get(DefaultJob.Key);
        if (coroutineExceptionHandler == null) {
            throw exception;
        }
        coroutineExceptionHandler.handleException(coroutineContext, exception);
    }
}
