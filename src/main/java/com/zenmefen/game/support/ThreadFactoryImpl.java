package com.zenmefen.game.support;

import java.util.concurrent.ThreadFactory;

/** Makes the game server's battle thread: one named daemon thread per call. */
public final class ThreadFactoryImpl implements ThreadFactory {
    private final int kind;

    public ThreadFactoryImpl(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "skirmish-battle-" + kind);
        thread.setDaemon(true);
        return thread;
    }
}
