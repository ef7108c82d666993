package com.zenmefen.game.network

import android.app.Application
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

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
}
