/*
 * Presents a TrackedFuture as a ScheduledFuture. Results, completion, listeners and cancellation
 * state come from delegate, while delay and ordering come from scheduledDelegate.
 */
package com.zenmefen.game.support;

import java.util.concurrent.Delayed;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ScheduledFutureWrapper extends ForwardingFutureBase implements ScheduledFuture, ListenableTask, Future {
    public final TrackedFuture delegate;
    public final ScheduledFuture scheduledDelegate;

    public ScheduledFutureWrapper(TrackedFuture delegate, ScheduledFuture scheduledDelegate) {
        this.delegate = delegate;
        this.scheduledDelegate = scheduledDelegate;
    }

    @Override
    public final boolean cancel(boolean z) {
        // The scheduled task is cancelled only when delegate.cancel returns true. Otherwise
        // scheduledDelegate is left as it is and false is returned.
        boolean cancel = this.delegate.cancel(z);
        if (cancel) {
            this.scheduledDelegate.cancel(z);
        }
        return cancel;
    }

    @Override
    public final int compareTo(Object obj) {
        // Ordering against other Delayed values is decided by the scheduled task alone.
        return this.scheduledDelegate.compareTo((Delayed) obj);
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override
    public final Object get() throws InterruptedException {
        return this.delegate.get();
    }

    @Override
    public final long getDelay(TimeUnit timeUnit) {
        return this.scheduledDelegate.getDelay(timeUnit);
    }

    @Override
    public final boolean isCancelled() {
        // Cancellation is read from the type of delegate's state object rather than through a
        // delegate call.
        return this.delegate.state instanceof CancelledState;
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        return this.delegate.get(j, timeUnit);
    }
}
