package com.zenmefen.game.server

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.client.ControllerActivity
import com.zenmefen.game.client.LobbyActivity
import com.zenmefen.game.support.JsonCodec
import com.zenmefen.game.support.LocaleManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * A controller joined to a host's network lobby brings its fleet: the phone's roster takes the
 * field beside an AI core's when the host launches the battle, and the two fight. A class of its
 * own, so the controller's screen composes in a fresh JVM.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MatchLobbyControllerTest {
    @Test
    fun aControllerJoinedToTheNetworkLobbyFieldsItsRosterAndTheBattleTicksWhileItStaysLinked() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)
        prefs.edit().putString("battle_config", JsonCodec().encode(mapOf("mode" to "multiplayer"))).putString("player_name", "ACE").commit()
        // The phone's roster.
        repeat(3) { i ->
            KineticDataEngine.session.drones.add(KineticDataEngine.Drone(id = "KD-CTRL$i", name = "UNIT-$i", baseMass = 1.2f,
                baseDefense = 0.5f, baseMobility = 50, dnaSequence = "7A3C9E12B4D6F8A0${i}1B2C3D4E5F6A7B8"))
        }
        val service = Robolectric.buildService(GameServerService::class.java).create().get()
        val lobbyScreen = Robolectric.buildActivity(LobbyActivity::class.java)
        val controllerScreen = Robolectric.buildActivity(ControllerActivity::class.java, Intent(app, ControllerActivity::class.java))
        try {
            service.onStartCommand(Intent(service, GameServerService::class.java), 0, 1)
            waitFor { !prefs.contains("battle_config") && service.gameServer != null }
            val match = service.gameServer!!.gameContext
            // The host's NETWORK LOBBY takes the host's seat.
            val lobby = lobbyScreen.setup().get()
            waitFor { match.players.containsKey("host") }
            // The phone opens the controller from the hub and scans the host's join code.
            val controller = controllerScreen.setup().get()
            waitFor { clickables(controller).any { LocaleManager.translate("g.scan_qr") in it.first } }
            click(controller, LocaleManager.translate("g.scan_qr"))
            val scan = shadowOf(controller).nextStartedActivityForResult
            shadowOf(controller).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", prefs.getString("server_url", null)))
            // Its roster reaches the match as its player's fleet.
            waitFor { match.players["ACE"]?.units.orEmpty().map { it.id } == listOf("KD-CTRL0", "KD-CTRL1", "KD-CTRL2") }

            // The host adds an AI core.
            lobby.addAiButton.performClick()
            waitFor { match.players.keys.any { it.startsWith("bot_") } }
            val bot = match.players.keys.single { it.startsWith("bot_") }

            // The map comes from a fixed seed whose fleets meet, made on the battle thread as the server makes it.
            runBlocking(service.dispatcher) { match.generateMap(MatchLobbyHordeTest.MEETING_MAP_SEED) }
            lobby.startButton.performClick()
            // The fleets take the field (the launch runs on the server's router thread, read here on the battle thread).
            fun fielded(owner: String) = runBlocking(service.dispatcher) {
                match.physicsWorld.unitsById.values.filter { it.ownerId == owner && it.type != "projectile" && it.type != "station" }
            }
            waitFor { match.battleStarted && fielded("ACE").map { it.displayName }.sorted() == listOf("UNIT-0", "UNIT-1", "UNIT-2") && fielded(bot).isNotEmpty() }
            // The core's units come on and fight the controller's: these take hits or fall. Some of
            // the core's units stop on the way, so the wait is bounded by the battle's own ticks
            // (contact comes within a few hundred), and by the wall clock only as a last guard.
            fun fought() = fielded("ACE").let { units -> units.size < 3 || units.any { it.destroyed || it.health < it.maxHealth } }
            val launched = match.tickCount
            waitFor(30_000) { fought() || match.gameOver || match.tickCount > launched + 6000 }
            assertFalse("the match ended at tick ${match.tickCount} (${match.endReason}) before the fight", match.gameOver && !fought())
            assertTrue("no fight within 6000 ticks of the launch", fought())
            // The lobby closes at the start; the server's loop keeps ticking the battle while the controller is linked.
            lobbyScreen.destroy()
            val ticked = match.tickCount
            waitFor { match.tickCount > ticked + 40 }
            assertFalse(match.gameOver)
            assertTrue(controller.connectedState.value)
        } finally {
            controllerScreen.destroy()
            shadowOf(Looper.getMainLooper()).idle()
            service.gameServer?.engine?.stop(0, 0)
        }
    }

    private fun waitFor(steps: Int = 1500, condition: () -> Boolean) {
        // Up to 1500 steps (30 s and more): a slow machine's first connection takes a while.
        repeat(steps) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    private fun click(activity: ControllerActivity, label: String) {
        clickables(activity).first { label in it.first }.second.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun clickables(activity: ControllerActivity): List<Pair<List<String>, SemanticsNode>> =
        nodes(findRoot(activity.window.decorView).semanticsOwner.rootSemanticsNode)
            .filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .map { node -> nodes(node).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } } to node }

    private fun findRoot(view: View): ViewRootForTest {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) runCatching { return findRoot(view.getChildAt(i)) }
        throw NoSuchElementException()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
}
