package com.zenmefen.game.support;

import android.util.Log;

/** Warnings whose text is a fixed prefix and a detail. */
public final class LogUtils {

    private LogUtils() {
    }

    public static void logJoined(String prefix, String detail, String tag) {
        Log.w(tag, prefix + detail);
    }
}
