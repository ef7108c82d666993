/*
 * Drives ProximityBattleService under Robolectric: its foreground notification, the draggable
 * charge gauge it shows as an overlay, and the poller that shows, resizes, refreshes and removes
 * that gauge from the skirmish preferences and the battle history. One test lets the service fight
 * a nearby fleet read from a file named by a system property, then reloads the saved session and
 * checks the battle in the history screen. The run helper advances the main looper's clock in 100
 * ms steps with short real sleeps, so the poller's hops to IO threads and back can finish.
 */
package com.zenmefen.game.network

import android.app.Application
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.ProximityBattleActivity
import com.zenmefen.game.R
import com.zenmefen.game.SessionStore
import com.zenmefen.game.support.JsonCodec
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
        // Each event is built with its down time and event time at the same instant and no meta
        // state; only the action and position change between calls.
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
        // LARGE makes the overlay window 160 dp wide, turned into pixels by the display density.
        assertEquals((160 * app.resources.displayMetrics.density).toInt(), service.layoutParams!!.width)
        val startX = service.layoutParams!!.x
        touch(gauge, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(gauge, MotionEvent.ACTION_MOVE, 70f, 10f)
        touch(gauge, MotionEvent.ACTION_UP, 70f, 10f)
        // A 60 px move drags the window by exactly 60 px and is not taken as a tap, so no activity
        // starts.
        assertEquals(startX + 60, service.layoutParams!!.x)
        assertNull(shadowOf(app).nextStartedActivity)

        touch(gauge, MotionEvent.ACTION_DOWN, 10f, 10f)
        // A 2 px move counts as a tap, which starts an activity.
        touch(gauge, MotionEvent.ACTION_UP, 12f, 10f)
        assertNotNull(shadowOf(app).nextStartedActivity)
        service.onDestroy()
        // Destroying the service clears its overlay reference.
        assertNull(service.overlay)
    }

    @Test
    fun theForgesGaugePreviewTakesADragWithoutMovingAnyWindow() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The same gauge view class, placed in an activity's content instead of an overlay window.
        val preview = com.zenmefen.game.support.GaugePreviewFactory().invoke(activity) as com.zenmefen.game.support.ChargeGaugeView
        activity.setContentView(preview)
        touch(preview, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(preview, MotionEvent.ACTION_MOVE, 70f, 10f)
        touch(preview, MotionEvent.ACTION_UP, 70f, 10f)
        // The drag ends without error and the view stays attached to the activity's window.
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
        // Without a condition it loops until ms of clock time is spent. With one, it stops as soon
        // as the condition holds, and otherwise keeps going past ms until 30 s of real time pass.
        // For example run(1_300) with no condition takes 13 steps, 1.3 s of clock.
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
        // Stops once the gauge counts both battles; 4.5 s of clock spans more than two of the
        // poller's 2 s waits.
        run(4_500) { service.overlay?.battlesFound == 2 }
        val gauge = service.overlay!!
        assertEquals(1, gauge.battlesWon)
        // One win out of two battles: 1 / 2 = 0.5.
        assertEquals(0.5f, gauge.proximitybattlePercentage)

        // The fifth pass (after four 2 s waits) queues one discovery refresh; it runs 1.2 s later.
        val discovery = service.discovery!!
        run(8_000) { discovery.refreshScheduled }
        assertTrue(discovery.refreshScheduled)
        // 1.3 s of clock covers the refresh's 1.2 s delay with one 100 ms step to spare.
        run(1_300)
        assertFalse(discovery.refreshScheduled)

        // With the setting off, the next pass takes the gauge down.
        app.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).edit().putBoolean("enable_hud_overlay", false).apply()
        run(2_500) { service.overlay == null }
        assertNull(service.overlay)
        service.onDestroy()
    }

    @Test
    fun aNearbyCommandersFleetIsFoughtSavedAndListedAndNoPeerChangesNothing() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        KineticDataEngine.boot(app, null)
        val s = KineticDataEngine.session
        val ace = KineticDataEngine.Drone(name = "ACE", baseMass = 1.5f)
        // SPARE is first in the list but only ACE is assigned, so a fight flown by ACE shows the
        // assignment, not the list order, picks the drone.
        s.drones.apply { clear(); add(KineticDataEngine.Drone(name = "SPARE", baseMass = 2.5f)); add(ace) }
        s.assignedProximityBattleDroneIds.apply { clear(); add(ace.id) }
        val materials = s.rawMaterials

        // No one nearby: nothing is found and nothing changes.
        System.clearProperty("skirmish.nearby.peer")
        val alone = Robolectric.buildService(ProximityBattleService::class.java).create().get()
        // No condition, so the full 4.5 s runs and the service gets several passes in which to
        // find no one.
        run(4_500)
        alone.onDestroy()
        assertTrue(s.battleHistory.isEmpty())
        assertEquals(materials, s.rawMaterials)

        // The other phone sends its own fleet, as this program encodes one.
        val rival = KineticDataEngine.Drone(name = "RIVAL", baseMass = 1.2f)
        // The fleet is written as JSON through the program's own codec, as the peer would send it.
        val peer = java.io.File(app.filesDir, "RIVAL-PHONE").apply { writeText(JsonCodec().toJson(listOf(rival))) }
        System.setProperty("skirmish.nearby.peer", peer.path)
        try {
            val service = Robolectric.buildService(ProximityBattleService::class.java).create().get()
            run(4_500) { s.battleHistory.isNotEmpty() }
            service.onDestroy()
        } finally {
            // Cleared even on failure, so later tests start with no peer.
            System.clearProperty("skirmish.nearby.peer")
        }
        val fought = s.battleHistory.first()
        assertEquals(listOf("ACE", "RIVAL", "true", "500"), listOf(fought.droneName, fought.opponentName, "${fought.won}", "${fought.plunder}"))
        // Each battle in the history adds 500 materials: two battles raise the stock by 1000. The
        // history's size is used because the service may fight more than once before it is
        // destroyed.
        assertEquals(materials + 500 * s.battleHistory.size, s.rawMaterials)

        // After a restart the save holds the battle, and the screen lists it.
        SessionStore.flush()
        // Flushes the session and boots from what loadSession reads back, as after a restart; the
        // check below compares the whole result.
        KineticDataEngine.boot(app, SessionStore.loadSession(app))
        assertEquals(fought, KineticDataEngine.session.battleHistory.first())
        val screen = Robolectric.buildActivity(ProximityBattleActivity::class.java).setup().get()
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_sp_history)
        // Plain ints as measure specs carry no mode bits, so both sizes are unspecified; the
        // layout pass creates the view holders the lookup below needs.
        list.measure(1000, 3000); list.layout(0, 0, 1000, 3000)
        val row = list.findViewHolderForAdapterPosition(0) as com.zenmefen.game.support.BattleHistoryViewHolder
        assertEquals("ACE vs RIVAL", row.matchupText.text.toString())
    }

    @Test
    fun pollerResizesTheGaugeWhenTheHudSizeSettingChanges() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        KineticDataEngine.boot(app, null)
        val prefs = app.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("enable_hud_overlay", true).putString("hud_size", "MEDIUM").apply()
        ShadowSettings.setCanDrawOverlays(true)
        val service = Robolectric.buildService(ProximityBattleService::class.java).create().get()
        // Waits for the MEDIUM width, 128 dp in pixels.
        run(4_500) { service.overlay?.width == (128 * app.resources.displayMetrics.density).toInt() }
        val gauge = service.overlay!!
        val huge = (208 * app.resources.displayMetrics.density).toInt()
        prefs.edit().putString("hud_size", "HUGE").apply()
        // The same gauge instance must take the HUGE width, 208 dp, so the poller resizes the
        // gauge it already shows.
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
        // One draw onto a small bitmap, so the refreshes below are checked on a gauge that has
        // already been drawn.
        gauge.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)))
        KineticDataEngine.session.battleHistory.add(KineticDataEngine.BattleResult(won = true))
        // Each added battle must reach the shown gauge on a later pass, first as 1, then as 2.
        run(4_500) { gauge.battlesFound == 1 }
        KineticDataEngine.session.battleHistory.add(KineticDataEngine.BattleResult(won = true))
        run(4_500) { gauge.battlesFound == 2 }
        assertEquals(2, gauge.battlesFound)
        service.onDestroy()
    }
}
