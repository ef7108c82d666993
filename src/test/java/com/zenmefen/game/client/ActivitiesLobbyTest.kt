package com.zenmefen.game.client

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zenmefen.game.support.LobbyStatusUpdate
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import io.ktor.server.routing.routing
import io.ktor.server.websocket.WebSockets
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The lobby joins the match server at its saved address, and its start button sends start_game and closes the lobby. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivitiesLobbyTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun startButtonSendsStartGame() {
        val frames = LinkedBlockingQueue<String>()
        val server = embeddedServer(CIO, port = 0, host = "127.0.0.1") {
            install(WebSockets)
            routing {
                webSocket("/game") { for (frame in incoming) if (frame is Frame.Text) frames.put(frame.readText()) }
            }
        }.start(false)
        val port = runBlocking { server.resolvedConnectors().first().port }
        context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).edit()
            .putString("server_url", "ws://127.0.0.1:$port/game").commit()

        val activity = Robolectric.buildActivity(LobbyActivity::class.java).setup().get()
        waitFor { activity.httpClient!!.isConnected }
        activity.startButton.isEnabled = true
        activity.startButton.performClick()
        waitFor { activity.isFinishing }

        val sent = frames.poll(5, TimeUnit.SECONDS)
        assertEquals("{\"type\":\"start_game\"}", sent)
        assertTrue(activity.isFinishing)
        server.stop(0, 0)
    }

    @Test
    fun aLoneCommanderStartsOnlyWithTheSoloMultiplayerSwitch() {
        val activity = Robolectric.buildActivity(LobbyActivity::class.java).setup().get()
        val alone = mapOf("type" to "lobby_status", "players" to listOf(mapOf("name" to "COMMANDER", "isLeader" to true)))
        LobbyStatusUpdate(alone, activity).run()
        assertFalse(activity.startButton.isEnabled)
        context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).edit().putBoolean("debug_solo_multiplayer", true).commit()
        LobbyStatusUpdate(alone, activity).run()
        assertTrue(activity.startButton.isEnabled)
    }

    private fun waitFor(condition: () -> Boolean) {
        // Up to 1500 steps (30 s and more): a slow machine's first connection takes a while.
        repeat(1500) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }
}
