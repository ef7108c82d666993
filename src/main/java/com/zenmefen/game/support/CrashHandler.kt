package com.zenmefen.game.support

import android.content.Context
import android.os.Build
import android.util.Log
import java.io.File

/**
 * The process's uncaught-exception handler: writes crash_log.txt (to the app's external files
 * directory, or its cache directory when that is unavailable), which MainActivity offers to share
 * on the next start, then hands the crash on to the handler that was installed before.
 * kind 0 is installed by MainActivity, kind 1 by SkirmishApplication.
 */
class CrashHandler(
    private val context: Context,
    private val previous: Thread.UncaughtExceptionHandler?,
    private val kind: Int
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, error: Throwable) {
        val report = "CRASH " + System.currentTimeMillis() + " model=" + Build.MODEL +
            " sdk=" + Build.VERSION.SDK_INT + " thread=" + thread.name + " source=" +
            (if (kind == 0) "activity" else "application") + "\n" + Log.getStackTraceString(error)
        val dirs = listOf({ context.getExternalFilesDir(null) }, { context.cacheDir })
        for (dir in dirs) {
            try {
                val base = dir() ?: continue
                File(base, "crash_log.txt").writeText(report)
                break
            } catch (_: Throwable) {
            }
        }
        previous?.uncaughtException(thread, error)
    }
}
