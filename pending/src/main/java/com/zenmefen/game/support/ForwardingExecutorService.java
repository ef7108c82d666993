/*
 * Forwards lifecycle and execution calls to a wrapped ExecutorService while
 * AbstractExecutorService builds the futures: submit goes through newTaskFor, wraps the task in a
 * CallableFuture and hands it to the delegate's execute. close lets the wrapper serve in
 * try-with-resources by shutting the delegate down and blocking until it has terminated. The
 * delegate is fixed at construction, and every status query reads it directly.
 */
package com.zenmefen.game.support;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;

public class ForwardingExecutorService extends AbstractExecutorService implements AutoCloseable, ExecutorService {
    public final ExecutorService delegate;

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return this.delegate.awaitTermination(timeout, unit);
    }

    // Waits until the delegate has terminated; an interrupt forces shutdownNow and is re-asserted afterwards.
    @Override
    public void close() {
        // The common ForkJoinPool is left alone because the JDK ignores shutdown on it.
        if (this.delegate != ForkJoinPool.commonPool()) {
            boolean terminated = isTerminated();
            if (!terminated) {
                shutdown();
                boolean interrupted = false;
                while (!terminated) {
                    try {
                        // The wait repeats in one-day slices until the delegate reports
                        // termination, so an interrupt never ends the loop early.
                        terminated = awaitTermination(1, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        if (!interrupted) {
                            // Only the first interrupt triggers shutdownNow; later ones just
                            // restart the wait, and the flag restored below records that one
                            // happened.
                            shutdownNow();
                            interrupted = true;
                        }
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        this.delegate.execute(runnable);
    }

    @Override
    public final boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    @Override
    public final RunnableFuture newTaskFor(Runnable runnable, Object result) {
        // Both newTaskFor overloads return CallableFuture, and the submit overrides cast that
        // result to TaskFuture, which throws ClassCastException unless CallableFuture is a
        // TaskFuture.
        return new CallableFuture(Executors.callable(runnable, result));
    }

    @Override
    public final void shutdown() {
        this.delegate.shutdown();
    }

    @Override
    public final List shutdownNow() {
        return this.delegate.shutdownNow();
    }

    @Override
    public final Future submit(Runnable runnable) {
        return (TaskFuture) super.submit(runnable);
    }

    @Override
    public final String toString() {
        String abstractExecutorServiceSuper = super.toString();
        String delegateText = String.valueOf(this.delegate);
        // The builder is sized for the super string, the delegate text and both brackets, giving
        // text shaped like "X[Y]".
        return HashCombiner.appendAll(new StringBuilder(abstractExecutorServiceSuper.length() + 1 + delegateText.length() + 1), abstractExecutorServiceSuper, "[", delegateText, "]");
    }

    @Override
    public final Future submit(Runnable runnable, Object result) {
        return (TaskFuture) super.submit(runnable, result);
    }

    @Override
    public final Future submit(Callable callable) {
        return (TaskFuture) super.submit(callable);
    }

    public ForwardingExecutorService(ExecutorService executorService) {
        // getClass() on the argument throws NullPointerException for null, so a null delegate is
        // rejected at construction.
        executorService.getClass();
        this.delegate = executorService;
    }

    @Override
    public final RunnableFuture newTaskFor(Callable callable) {
        return new CallableFuture(callable);
    }
}
