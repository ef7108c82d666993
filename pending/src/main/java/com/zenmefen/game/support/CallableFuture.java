/*
 * Runs a Callable through an InterruptibleTask kept in the volatile runner field, and clears that
 * field once the work or the future is finished. run() hands control to the task. afterDone() runs
 * on completion: for a cancellation that asked for interruption, it swaps the task's recorded
 * thread for a Blocker, interrupts that thread, and unparks it if it had parked. pendingToString()
 * reports the task only while runner is still set.
 */
package com.zenmefen.game.support;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

public final class CallableFuture extends TrustedFuture implements RunnableFuture {
    /**
     * Set to null by both run() and afterDone(); every reader copies it to a local and checks for
     * null first.
     */
    public volatile InterruptibleTask runner;

    public CallableFuture(Callable callable) {
        this.runner = new InterruptibleTask(this, callable);
    }

    @Override
    public final void afterDone() {
        InterruptibleTask task;
        Object result = this.value;
        // Interruption goes ahead only when the result is a Cancellation made with interruption
        // and a task is still attached.
        if ((result instanceof Cancellation) && ((Cancellation) result).wasInterrupted && (task = this.runner) != null) {
            MarkerRunnable parked = InterruptibleTask.PARKED;
            MarkerRunnable done = InterruptibleTask.DONE;
            Runnable runnable = (Runnable) task.get();
            // An interrupt is attempted only when the task's current value is a Thread; marker
            // values skip it.
            if (runnable instanceof Thread) {
                Blocker blocker = new Blocker(task);
                blocker.setOwner(Thread.currentThread());
                // compareAndSet swaps in the Blocker only if the value is still that same thread,
                // so a thread that has since moved on is not interrupted.
                if (task.compareAndSet(runnable, blocker)) {
                    try {
                        ((Thread) runnable).interrupt();
                    } finally {
                        // Because this runs in finally, DONE is published even if interrupt()
                        // throws; if the value swapped out was PARKED, the thread is woken so it
                        // can observe the change.
                        if (((Runnable) task.getAndSet(done)) == parked) {
                            LockSupport.unpark((Thread) runnable);
                        }
                    }
                }
            }
        }
        this.runner = null;
    }

    @Override
    public final String pendingToString() {
        InterruptibleTask task = this.runner;
        if (task != null) {
            // The capacity 7 is "task=[" (6 characters) plus "]" (1).
            return new StringBuilder(String.valueOf(task).length() + 7).append("task=[").append(String.valueOf(task)).append("]").toString();
        }
        if ((Object) this instanceof ScheduledFuture) {
            long delay = ((ScheduledFuture) (Object) this).getDelay(TimeUnit.MILLISECONDS);
            // The capacity 21 is "remaining delay=[" (17 characters) plus " ms]" (4).
            return new StringBuilder(String.valueOf(delay).length() + 21).append("remaining delay=[").append(delay).append(" ms]").toString();
        }
        return null;
    }

    @Override
    public final void run() {
        InterruptibleTask task = this.runner;
        if (task != null) {
            task.run();
        }
        // Clearing runner once the task returns stops pendingToString() from showing it and makes
        // a later afterDone() skip interruption.
        this.runner = null;
    }
}
