/*
 * Watches a target thread for stalls by running an endless loop on its own thread. Each round
 * bumps a counter and posts a SetLongRunnable to the handler with lastTick and the new tick. It
 * then sleeps five seconds and checks whether lastTick has reached that tick. If lastTick is still
 * behind while ActiveKt.debugLogging is on, it logs the watched thread's stack and appends it to
 * anr_log.txt. A flag limits this to one report per stretch of blocking. Interrupting the watchdog
 * thread ends the loop.
 */
package com.zenmefen.game.support;

import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.zenmefen.game.SkirmishApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicLong;

public final class AnrWatchdog implements Runnable {
    public final AtomicLong counter;
    public final SkirmishApplication application;
    public final AtomicLong lastTick;
    public final Handler handler;
    public final Thread mainThread;

    public AnrWatchdog(AtomicLong atomicLong, Handler handler, AtomicLong atomicLong2, Thread thread, SkirmishApplication skirmishApplication) {
        this.counter = atomicLong;
        this.handler = handler;
        this.lastTick = atomicLong2;
        this.mainThread = thread;
        this.application = skirmishApplication;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long tick;
        int appFlags = SkirmishApplication.flags;
        boolean reported = false;
        while (true) {
            tick = this.counter.incrementAndGet();
            // The posted task carries the tick it must deliver. If it has not delivered it by the
            // next check, the handler's thread is treated as blocked.
            this.handler.post(new SetLongRunnable(this.lastTick, tick));
            try {
                Thread.sleep(5000L);
            } catch (InterruptedException unused) {
                // Interruption is the only way out of the loop.
                return;
            }
            // lastTick below tick means the post did not catch up. For example, tick 7 posted and
            // lastTick still 6 after the sleep gives a report. Catching up, or logging being off,
            // re-arms reporting.
            if (this.lastTick.get() >= tick || !ActiveKt.debugLogging) {
                reported = false;
            } else if (reported) {
                // A stall already reported is not logged again until the thread recovers.
                continue;
            } else {
                StringBuilder inner = new StringBuilder("⏱️ MAIN THREAD BLOCKED >5s — likely ANR. Stack:\n");
                // Captures the watched thread's stack at the moment of detection, one "at" line
                // per frame.
                ArrayCursor frames = ArrayHelpers.cursor(this.mainThread.getStackTrace());
                while (frames.hasNext()) {
                    StackTraceElement element = (StackTraceElement) frames.next();
                    inner.append("    at ");
                    inner.append(element.toString());
                    inner.append('\n');
                }
                Log.e("SkirmishANR", inner.toString());
                try {
                    // Opened in append mode, so earlier entries in the external files directory
                    // are kept.
                    File file = new File(this.application.getExternalFilesDir(null), "anr_log.txt");
                    String entry = "ANR " + System.currentTimeMillis() + " model=" + Build.MODEL + "\n" + ((Object) inner) + "\n";
                    Charset charset = Charsets.DEFAULT;
                    charset.getClass();
                    FileOutputStream out = new FileOutputStream(file, true);
                    try {
                        FileIoKt.writeText(out, entry, charset);
                    } catch (Throwable t) {
                        // On a write failure the stream is closed via closeFinally and the error
                        // is rethrown. The outer catch then swallows it, so file trouble never
                        // stops the watchdog.
                        Closeables.closeFinally(out, t);
                        throw t;
                    }
                    try {
                        out.close();
                    } catch (Exception unused2) {
                    }
                } catch (Exception unused3) {
                }
                reported = true;
            }
        }
    }
}
