package com.zenmefen.game.support;

import android.os.Handler;
import android.os.Looper;

/** Shared handler bound to the main looper. */
public abstract class MainThreadHandler {
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
}
