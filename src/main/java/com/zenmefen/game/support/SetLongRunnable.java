package com.zenmefen.game.support;

import java.util.concurrent.atomic.AtomicLong;

/** Posted to the main thread by AnrWatchdog: stores its tick once the main thread runs it. */
public final class SetLongRunnable implements Runnable {
    public final AtomicLong target;
    public final long value;

    public SetLongRunnable(AtomicLong target, long value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        this.target.set(this.value);
    }
}
