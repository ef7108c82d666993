package com.zenmefen.game.network

import android.app.Application
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zenmefen.game.KineticDataEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkProximityTest {
    private fun touch(view: android.view.View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    @Test
    fun serviceRunsInForegroundAndItsGaugeDragsAndOpensTheGame() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        app.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).edit().putString("hud_size", "LARGE").apply()
        val service = Robolectric.buildService(ProximityBattleService::class.java).create().get()
        assertNotNull(shadowOf(service).lastForegroundNotification)

        service.showOverlay()
        val gauge = service.overlay!!
        assertEquals((160 * app.resources.displayMetrics.density).toInt(), service.layoutParams!!.width)
        val startX = service.layoutParams!!.x
        touch(gauge, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(gauge, MotionEvent.ACTION_MOVE, 70f, 10f)
        touch(gauge, MotionEvent.ACTION_UP, 70f, 10f)
        assertEquals(startX + 60, service.layoutParams!!.x)
        assertNull(shadowOf(app).nextStartedActivity)

        touch(gauge, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(gauge, MotionEvent.ACTION_UP, 12f, 10f)
        assertNotNull(shadowOf(app).nextStartedActivity)
        service.onDestroy()
        assertNull(service.overlay)
    }

    @Test
    fun theForgesGaugePreviewTakesADragWithoutMovingAnyWindow() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val preview = com.zenmefen.game.support.GaugePreviewFactory().invoke(activity) as com.zenmefen.game.support.ChargeGaugeView
        activity.setContentView(preview)
        touch(preview, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(preview, MotionEvent.ACTION_MOVE, 70f, 10f)
        touch(preview, MotionEvent.ACTION_UP, 70f, 10f)
        assertTrue(preview.isAttachedToWindow)
    }

    /**
     * Runs the main looper for [ms] of clock time in small steps, letting the poller's IO hops finish;
     * a wait for [until] goes on past [ms] while it does not hold, up to 30 s of real time, as each
     * hop's real time on a slow machine lets the clock run further.
     */
    private fun run(ms: Long, until: (() -> Boolean)? = null) {
        var left = ms
        val deadline = System.currentTimeMillis() + 30_000
        while (if (until == null) left > 0 else !until() && (left > 0 || System.currentTimeMillis() < deadline)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
            left -= 100
        }
    }

    @Test
    fun pollerShowsTheGaugeWithTheBattleFiguresAndRefreshesDiscovery() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        KineticDataEngine.boot(app, null)
        KineticDataEngine.session.battleHistory.apply {
            clear()
            add(KineticDataEngine.BattleResult(won = true))
            add(KineticDataEngine.BattleResult(won = false))
        }
        app.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).edit().putBoolean("enable_hud_overlay", true).apply()
        ShadowSettings.setCanDrawOverlays(true)
        val service = Robolectric.buildService(ProximityBattleService::class.java).create().get()
        run(4_500) { service.overlay?.battlesFound == 2 }
        val gauge = service.overlay!!
        assertEquals(1, gauge.battlesWon)
        assertEquals(0.5f, gauge.proximitybattlePercentage)

        // The fifth pass (after four 2 s waits) queues one discovery refresh; it runs 1.2 s later.
        val discovery = service.discovery!!
        run(8_000) { discovery.refreshScheduled }
        assertTrue(discovery.refreshScheduled)
        run(1_300)
        assertFalse(discovery.refreshScheduled)

        // With the setting off, the next pass takes the gauge down.
        app.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).edit().putBoolean("enable_hud_overlay", false).apply()
        run(2_500) { service.overlay == null }
        assertNull(service.overlay)
        service.onDestroy()
    }

    @Test
    fun pollerResizesTheGaugeWhenTheHudSizeSettingChanges() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        KineticDataEngine.boot(app, null)
        val prefs = app.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("enable_hud_overlay", true).putString("hud_size", "MEDIUM").apply()
        ShadowSettings.setCanDrawOverlays(true)
        val service = Robolectric.buildService(ProximityBattleService::class.java).create().get()
        run(4_500) { service.overlay?.width == (128 * app.resources.displayMetrics.density).toInt() }
        val gauge = service.overlay!!
        val huge = (208 * app.resources.displayMetrics.density).toInt()
        prefs.edit().putString("hud_size", "HUGE").apply()
        run(4_500) { gauge.width == huge }
        assertEquals(huge, gauge.width)
        service.onDestroy()
    }

    @Test
    fun pollerRefreshesTheFiguresOfAGaugeOnScreen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        KineticDataEngine.boot(app, null)
        KineticDataEngine.session.battleHistory.clear()
        app.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).edit().putBoolean("enable_hud_overlay", true).apply()
        ShadowSettings.setCanDrawOverlays(true)
        val service = Robolectric.buildService(ProximityBattleService::class.java).create().get()
        run(4_500) { service.overlay != null }
        val gauge = service.overlay!!
        gauge.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)))
        KineticDataEngine.session.battleHistory.add(KineticDataEngine.BattleResult(won = true))
        run(4_500) { gauge.battlesFound == 1 }
        KineticDataEngine.session.battleHistory.add(KineticDataEngine.BattleResult(won = true))
        run(4_500) { gauge.battlesFound == 2 }
        assertEquals(2, gauge.battlesFound)
        service.onDestroy()
    }
}
