package com.zenmefen.game

import androidx.test.core.app.ApplicationProvider
import com.zenmefen.game.support.CrashHandler
import com.zenmefen.game.util.KineticGridEngine
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The application the manifest names starts: crash handler installed, crash log written, grid preload run. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun manifestApplicationStartsItsServices() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertTrue(app is SkirmishApplication)

        val handler = Thread.getDefaultUncaughtExceptionHandler()
        assertTrue(handler is CrashHandler)
        val crashLog = File(app.getExternalFilesDir(null) ?: app.cacheDir, "crash_log.txt")
        crashLog.delete()
        try {
            handler!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom at startup"))
        } catch (_: Throwable) {
            // The previous handler it hands on to may rethrow.
        }
        assertTrue(crashLog.readText().contains("IllegalStateException: boom at startup"))

        val deadline = System.currentTimeMillis() + 60_000 // the preload thread may start late on a loaded machine
        while (KineticGridEngine.preloading && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertFalse(KineticGridEngine.preloading)
    }
}
