package com.zenmefen.game.support;

/** Whether the match writes its benchmark debug lines (the benchmark mode turns it on). */
public final class DebugLog {
    public static volatile boolean enabled = false;

    private DebugLog() {
    }
}
