// Stand-in for the Compose runtime's error log under the code's own name.
package com.zenmefen.game.support;

import android.util.Log;

public final class DebugLog {
    private DebugLog() {
    }

    public static void error(String message) {
        Log.e("ComposeInternal", message);
    }
}
