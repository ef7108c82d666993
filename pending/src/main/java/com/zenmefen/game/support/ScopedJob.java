/*
 * Coroutine job handle that passes uncaught exceptions, together with its own context, to
 * FormatKt.handleCoroutineException and always reports them as handled. On cancel it gives its
 * delegate a CancellationException, reusing the cause when it already is one and otherwise
 * wrapping it in a new one whose message is the class's simple name plus " was cancelled".
 */
package com.zenmefen.game.support;

import kotlin.coroutines.CoroutineContext;

import java.util.concurrent.CancellationException;

public class ScopedJob extends DelegatingChannel implements GameHandle {

    @Override
    public final boolean handleException(Throwable th) {
        FormatKt.handleCoroutineException(this.context, th);
        return true;
    }

    @Override
    public final void cancelWith(Throwable th) {
        CancellationException cancellationException = null;
        if (th != null) {
            if (th instanceof CancellationException) {
                cancellationException = (CancellationException) th;
            }
            if (cancellationException == null) {
                cancellationException = SerializerFactory2.createCancellation(getClass().getSimpleName().concat(" was cancelled"), th);
            }
        }
        // A null cause leaves the exception null, so the delegate is cancelled without any cause.
        delegate.cancel(cancellationException);
    }

    public ScopedJob(CoroutineContext coroutineContext, ChannelTimer standaloneCoroutine, boolean initParent, boolean active) {
        super(coroutineContext, standaloneCoroutine, initParent, active);
    }
}
