package com.zenmefen.game.client

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The TV screen's announcer: a match event reaches its ticker, its toast stack and its log. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScreensTvTest {
    @Test
    fun aCriticalEventIsAnnouncedToastedAndLogged() {
        val activity = Robolectric.buildActivity(NativeTvActivity::class.java).create().get()
        activity.announceEvent("RED-2 DESTROYED")
        shadowOf(Looper.getMainLooper()).idle()

        val line = "\u26a0\ufe0f BREAKING //  RED-2 DESTROYED"
        assertEquals(line, activity.narrativeText.text.toString())
        assertEquals("DEFEAT", activity.arenaToasts.single().category)
        assertTrue(activity.eventLog.contains(Pair(line, true)))
    }
}
