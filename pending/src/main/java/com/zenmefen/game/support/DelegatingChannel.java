/*
 * Wraps a coroutine job around a channel and forwards sending, receiving, iteration and close
 * handling to the delegate it holds. Cancelling the job closes the delegate with a cancellation
 * cause and then runs the job's onCancelled hook.
 */
package com.zenmefen.game.support;

import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.Continuation;

import java.util.concurrent.CancellationException;

public abstract class DelegatingChannel extends AbstractChannelJob implements MessageChannel {
    public final ChannelTimer delegate;

    public DelegatingChannel(CoroutineContext parentContext, ChannelTimer delegate, boolean initParentJob, boolean active) {
        super(parentContext, initParentJob, active);
        this.delegate = delegate;
    }

    @Override
    public final Object tryReceiveValue() {
        return this.delegate.tryReceiveValue();
    }

    @Override
    public Object trySend_JP2dKIU(Object element) {
        return this.delegate.trySend_JP2dKIU(element);
    }

    @Override
    public Object send(Object element, Continuation completion) {
        return this.delegate.send(element, completion);
    }

    @Override
    public final Object receive(Continuation completion) {
        return ChannelTimer.receiveInternal(this.delegate, completion);
    }

    @Override
    public final FrameIterator iterator() {
        return new FrameIterator(this.delegate);
    }

    @Override
    public final void cancelInternal(CancellationException cause) {
        // The cause is converted by toCancellationException before it reaches the delegate, so the
        // delegate and onCancelled receive the same exception.
        CancellationException chainedCause = CancelableJob.toCancellationException(this, cause);
        this.delegate.closeInternal(chainedCause, true);
        onCancelled(chainedCause);
    }

    @Override
    public final void cancel(CancellationException cause) {
        // If the job is already cancelled, this overload returns without closing the delegate
        // again.
        if (this.isCancelled()) {
            return;
        }
        // A null cause is replaced with a ChannelCancellation built from this job's cancellation
        // message.
        if (cause == null) {
            cause = new ChannelCancellation(cancellationMessage(), null, this);
        }
        this.cancelInternal(cause);
    }

    @Override
    public final boolean cancel(Throwable cause) {
        this.cancelInternal(new ChannelCancellation(cancellationMessage(), null, this));
        return true;
    }

    @Override
    public boolean close(Throwable cause) {
        // Unlike cancelInternal, this passes false as the second argument and forwards the
        // caller's cause unchanged.
        return this.delegate.closeInternal(cause, false);
    }

    @Override
    public final Object receiveCatching(Continuation completion) {
        return ChannelTimer.receiveCatchingInternal(this.delegate, (ContinuationCallback) completion);
    }

    @Override
    public final boolean isClosedForSend() {
        return this.delegate.isClosedForSend();
    }

    @Override
    public final void invokeOnClose(UnaryFunction handler) {
        this.delegate.invokeOnClose(handler);
    }

    @Override
    public final void cancel() {
        this.cancelInternal(new ChannelCancellation(this.cancellationMessage(), null, this));
    }
}
