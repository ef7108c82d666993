// Stand-in for Play services' main-thread executor (TaskExecutors.MAIN_THREAD) under the code's own
// name Constants2.
package com.zenmefen.game.support;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public final class Constants2 {
    public static final Executor primary = runnable -> new Handler(Looper.getMainLooper()).post(runnable);

    private Constants2() {
    }
}
