package com.zenmefen.game.support

import com.zenmefen.game.server.GameServerService
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A mode's report as a screen joined to the match over loopback reads it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServerModesNarrativeTest {
    @Test
    fun theDogfightRadarNamesTheTopAceToTheScreens() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val match = MatchState(context)
        match.setRuleset(RulesetRegistry.rulesets["AIR_SUPREMACY_DOGFIGHT"])
        match.joinPlayer("host", "HOST", 0)
        match.generateMap(42L)
        val lobby = CastPageRenderer(match, context)
        val service = Robolectric.buildService(GameServerService::class.java).get()
        service.gameServer = lobby
        match.announcer = Announcer(match, null, service)
        val screen = ApiClient()
        try {
            val connected = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(10_000) { screen.events.first { it["type"] == "connected" } } }
            assertTrue(screen.connect(lobby.startServer(0)))
            connected.await()
            val ace = com.zenmefen.game.support.Unit("a1", Vec3(0.0, 0.0, 0.0), Vec3(), 0.0, 0.0, 0.0, 0.0, "air", 0.0, null, -4)
            ace.ownerId = "host"
            ace.setName("RED BARON")
            ace.kills = 3
            match.physicsWorld.addUnit(ace)
            val radar = async(start = CoroutineStart.UNDISPATCHED) {
                withTimeout(10_000) { screen.events.first { (it["text"] as? String)?.contains("DOGFIGHT RADAR") == true } }
            }
            match.tickCount = 300L
            match.getRuleset().onTick(match)
            assertEquals("\u2708\ufe0f DOGFIGHT RADAR \u2014 1 aircraft airborne | Top Ace: RED BARON (3 kills)", radar.await()["text"])
        } finally {
            screen.close()
            lobby.engine.stop(0, 0)
        }
    }
}
