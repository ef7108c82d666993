/*
 * Runnable that writes a fixed value into a shared AtomicLong when run, so running it on another
 * thread publishes that value to readers of the counter.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.SkirmishApplication;

import java.util.concurrent.atomic.AtomicLong;

public final class SetLongRunnable implements Runnable {
    public final AtomicLong counter;
    public final long value;

    public SetLongRunnable(AtomicLong atomicLong, long j) {
        this.counter = atomicLong;
        this.value = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = SkirmishApplication.NO_FLAGS;
        // set overwrites unconditionally, so when several of these run on one counter, the last to
        // run wins.
        this.counter.set(this.value);
    }
}
