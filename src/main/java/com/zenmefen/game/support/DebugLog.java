package com.zenmefen.game.support;

/** Whether the match writes its benchmark debug lines (the benchmark mode turns it on). */
public final class DebugLog {
    public static volatile boolean enabled = false;

    private DebugLog() {
    }

    /** Also the Compose runtime's error log, as the snapshot observer copied into ScreenLambda calls it. */
    public static void error(String message) {
        android.util.Log.e("DebugLog", message);
    }
}
