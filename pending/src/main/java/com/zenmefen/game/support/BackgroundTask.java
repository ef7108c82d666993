/*
 * Wraps a Task2 so it can run as a Runnable and hand a result back to the main thread. The
 * constructor sets state to 1, builds a TaskCallable around this task, wraps it in a
 * FutureTaskImpl and creates a one-count latch. run only calls task.execute, and postResult queues
 * a ResultMessage on a main-looper handler that every instance shares.
 */
package com.zenmefen.game.support;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BackgroundTask implements Runnable {

    /**
     * The pool keeps 5 core threads and allows up to 128, dropping idle extras after 1 second; its
     * queue holds 10 tasks, so threads beyond the core 5 start only once 10 tasks are waiting.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue(10), new NamedThreadFactory(1));
    public static MainThreadHandler2 mainHandler;
    public final Task2 task;
    public volatile int state;
    public final AtomicBoolean started;
    public final AtomicBoolean cancelled;
    public final TaskCallable callable;
    public final FutureTaskImpl future;
    public final CountDownLatch doneLatch;

    public BackgroundTask(Task2 task) {
        this.task = task;
        state = 1;
        started = new AtomicBoolean();
        cancelled = new AtomicBoolean();
        callable = new TaskCallable(this, 0);
        // The callable must exist before the FutureTaskImpl, which is built around it.
        future = new FutureTaskImpl(this, callable);
        doneLatch = new CountDownLatch(1);
    }

    public final void postResult(Object result) {
        Handler handler;
        // The main-thread handler is created lazily, once.
        synchronized (BackgroundTask.class) {
            if (mainHandler == null) {
                mainHandler = new MainThreadHandler2(Looper.getMainLooper(), 0, false);
            }
            handler = mainHandler;
        }
        // Message code 1 carries this task and its result, and the handler receives it on the main
        // thread.
        handler.obtainMessage(1, new ResultMessage(this, result)).sendToTarget();
    }

    @Override
    public final void run() {
        task.execute();
    }
}
