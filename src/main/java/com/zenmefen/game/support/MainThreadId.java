/*
 * Holds the id of the main Looper's thread, read once when the class loads.
 */
package com.zenmefen.game.support;

import android.os.Looper;

public abstract class MainThreadId {
    public static final long mainThreadId;

    static {
        long id;
        try {
            id = Looper.getMainLooper().getThread().getId();
        } catch (Exception unused) {
            // Any exception during the lookup leaves the id at -1.
            id = -1;
        }
        mainThreadId = id;
    }
}
