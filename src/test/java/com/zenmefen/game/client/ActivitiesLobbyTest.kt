/*
 * Feeds a lobby_status map straight into LobbyActivity through LobbyStatusUpdate.run and reads the
 * start button after each update. The first update runs with the solo switch off and the second
 * with it on, so the button state is worked out again on each update.
 */
package com.zenmefen.game.client

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zenmefen.game.support.LobbyStatusUpdate
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The lobby's start button: a lone commander may start only with the solo multiplayer switch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivitiesLobbyTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun aLoneCommanderStartsOnlyWithTheSoloMultiplayerSwitch() {
        val activity = Robolectric.buildActivity(LobbyActivity::class.java).setup().get()
        // A single player who is also the leader, which is the smallest lobby the start rule has
        // to judge.
        val alone = mapOf("type" to "lobby_status", "players" to listOf(mapOf("name" to "COMMANDER", "isLeader" to true)))
        LobbyStatusUpdate(alone, activity).run()
        assertFalse(activity.startButton.isEnabled)
        // commit writes the preference synchronously, so the next update already sees the switch
        // turned on.
        context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).edit().putBoolean("debug_solo_multiplayer", true).commit()
        LobbyStatusUpdate(alone, activity).run()
        assertTrue(activity.startButton.isEnabled)
    }
}
