// Stand-in for the code's error log line under its own name Logs: android.util.Log.e with the
// message joined to its detail.
package com.zenmefen.game.support;

import android.util.Log;

public final class Logs {
    private Logs() {
    }

    public static void report(String message, String detail, String tag) {
        Log.e(tag, message + detail);
    }
}
