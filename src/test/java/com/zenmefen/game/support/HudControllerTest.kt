/*
 * Robolectric tests of ControllerActivity's Compose HUD. Snapshots are written straight into
 * activity.physicsState, or the controller joins a real lobby and UDP server over loopback.
 * Buttons are found by the texts in their semantics subtree, and their click actions are invoked.
 * The tests then check the command the match schedules, the labels the HUD shows, the QR-scan join
 * path and a dug-in harvester's status. Shared helpers pump the main looper and walk the view and
 * semantics trees.
 */
package com.zenmefen.game.support

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zenmefen.game.client.ControllerActivity
import com.zenmefen.game.server.PhysicsEngine
import com.zenmefen.game.server.PhysicsStateBroadcast
import com.zenmefen.game.support.Unit as MatchUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URI

/**
 * Every test destroys its controller in a finally block, and most idle the main looper afterwards
 * so the next test starts from a drained queue.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HudControllerTest {
    /**
     * Builds a unit snapshot with fixed stats: hp 50 of 100, level 2, at rest. teamIndex 0 gives
     * team "host" and any other index gives "opponent".
     */
    private fun unit(id: String, teamIndex: Int, type: String = "tank", destroyed: Boolean = false, x: Double = 0.0) = PhysicsEngine.UnitSnapshot(
        id = id, x = x, y = 0.0, z = 0.0, vx = 0.0, vy = 0.0, vz = 0.0, ax = 0.0, ay = 0.0, az = 0.0, type = type,
        dnaSequence = "ACGT", team = if (teamIndex == 0) "host" else "opponent", teamIndex = teamIndex, thrusting = false,
        hp = 50.0, maxHp = 100.0, destroyed = destroyed, massTb = 1.0, defenseLevel = 1.0, mobilityPower = 1,
        partIds = emptyList(), unitLevel = 2, activeVoxels = "", balance = 0.0, name = id,
    )

    @Test
    fun controllerScreenPicksItsUnitAndTargetAndTheFocusCommandReachesTheMatch() {
        val context = RuntimeEnvironment.getApplication()
        val match = MatchState(context)
        val lobby = CastPageRenderer(match, context)
        // The lobby port is read back from the URL that startServer returns.
        val wsPort = URI(lobby.startServer(0)).port
        val server = UdpServer(wsPort + 1, match)
        val io = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        io.launch { server.start() }
        pump { server.socket != null }
        // The host's own controller joins the server at the address the server saved.
        context.getSharedPreferences("skirmish_prefs", 0).edit()
            .putString("server_url", "ws://127.0.0.1:$wsPort/game?pin=${lobby.pin}").putString("player_name", "ACE").commit()
        // is_host together with auto_connect lets the controller connect on start, as the host's
        // own device.
        val intent = Intent(context, ControllerActivity::class.java).putExtra("is_host", true).putExtra("auto_connect", true)
        val controller = Robolectric.buildActivity(ControllerActivity::class.java, intent).setup()
        val activity = controller.get()
        try {
            // The controller answers the server's handshake and joins the lobby as its player.
            pump { server.clientAddresses.isNotEmpty() && lobby.activeClients.isNotEmpty() }
            // The battle is marked running only after the join, so the focus command is scheduled
            // on a live match.
            match.battleStarted = true
            match.phase = "ACTIVE"
            match.tickCount = 10L
            // A championship snapshot: a wreck and a missile of the player's side, its tank, one enemy.
            val units = listOf(unit("wreck", 0, destroyed = true), unit("m1", 0, type = "missile"), unit("mine", 0), unit("rival", 1))
            val snapshot = PhysicsEngine.PhysicsSnapshot(0L, 10L, units, emptyList(), emptyList())
            // The snapshot is written directly into the controller's state flow, so the HUD draws
            // it without a network frame.
            activity.physicsState.value = PhysicsStateBroadcast(data = snapshot, phase = "ACTIVE", tick = 10L, isChampionship = true)
            // A button's texts are matched whole, so this waits for the single text "UNIT\n►" from
            // the unit picker.
            pump { clickables(activity).any { "UNIT\n\u25ba" in it.first } }

            // UNIT ► picks the player's first live unit (not the wreck or the missile); › locks the enemy as its target.
            click(activity, "UNIT\n\u25ba")
            pump { clickables(activity).isNotEmpty() }
            // › steps to the next enemy, and "rival" is the only enemy.
            click(activity, "\u203a")
            // The controller's loadout update after its join may land once the battle runs too (a busy machine).
            fun focus() = match.tickScheduler.queue.filter { (it.payload as Map<*, *>)["action"] != "update_loadout" }
            pump { focus().isNotEmpty() }

            // single() fails if zero or several non-loadout commands were queued.
            val scheduled = focus().single()
            // The command arrives while the match is at tick 10 and is due at tick 14.
            assertEquals(14L, scheduled.dueTick)
            val command = scheduled.payload as Map<*, *>
            assertEquals("commander_command", command["action"])
            assertEquals("STANCE", command["command"])
            assertEquals("FOCUS", command["stance"])
            assertEquals("rival", command["focusTargetId"])
            // Only the live tank "mine" is commanded; the wreck and the missile are left out.
            assertEquals(listOf("mine"), command["unitIds"])
        } finally {
            controller.destroy()
            io.cancel()
            server.socket?.close()
            server.selector.close()
            lobby.engine.stop(0, 0)
        }
    }

    @Test
    fun aStepBackWithNothingPickedLandsOnTheLastUnitAndTheLastEnemy() {
        val context = RuntimeEnvironment.getApplication()
        // No extras are given, so the controller stays offline and draws only from physicsState.
        val controller = Robolectric.buildActivity(ControllerActivity::class.java, Intent(context, ControllerActivity::class.java)).setup()
        val activity = controller.get()
        try {
            // The player's units stand at x 0, 100 and 200; the three enemies at x 300.
            val units = listOf(unit("a", 0), unit("b", 0, x = 100.0), unit("c", 0, x = 200.0),
                unit("r1", 1, x = 300.0), unit("r2", 1, x = 300.0), unit("r3", 1, x = 300.0))
            activity.physicsState.value = PhysicsStateBroadcast(data = PhysicsEngine.PhysicsSnapshot(0L, 10L, units, emptyList(), emptyList()),
                phase = "ACTIVE", tick = 10L, isChampionship = true)
            pump { clickables(activity).any { "\u2039" in it.first } }
            // Collects every text on the screen from the unmerged tree, in tree order.
            fun texts() = nodes(findRoot(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode)
                .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

            // ‹ locks the last enemy (▲ marks the target in the strip).
            click(activity, "\u2039")
            pump { "\u25b2" in texts() }
            // The strip shows the three enemies in order, and only the last one carries the target
            // mark.
            assertEquals(listOf("\u25c6", "\u25c6", "\u25b2"), texts().filter { it == "\u25b2" || it == "\u25c6" })
            // ◄ UNIT picks the last unit: its contacts stand 100 m away.
            click(activity, "\u25c4\nUNIT")
            // The 🎯 button appears only once a unit is picked.
            pump { clickables(activity).any { "\ud83c\udfaf" in it.first } }
            click(activity, "\ud83c\udfaf")
            pump { texts().any { it.startsWith("L2 ") } }
            // The last unit stands at x 200 and every enemy at x 300, so each distance is 300 −
            // 200 = 100 m. The set collapses those identical labels into one entry.
            assertEquals(setOf("L2 100m"), texts().filter { it.startsWith("L2 ") }.toSet())
        } finally {
            controller.destroy()
            // Idling after destroy runs the work the closing screen queued.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aControllerOpenedFromTheHubJoinsTheServerWhoseJoinCodeItScans() {
        val context = RuntimeEnvironment.getApplication()
        val match = MatchState(context)
        val lobby = CastPageRenderer(match, context)
        val url = lobby.startServer(0)
        val io = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val server = UdpServer(URI(url).port + 1, match)
        io.launch { server.start() }
        // Only the player name is saved, with no server_url, so joining depends on the scan.
        context.getSharedPreferences("skirmish_prefs", 0).edit().putString("player_name", "ACE").commit()
        // As the hub's menu opens it: no extras, no saved server.
        val controller = Robolectric.buildActivity(ControllerActivity::class.java, Intent(context, ControllerActivity::class.java)).setup()
        val activity = controller.get()
        try {
            pump { server.socket != null }
            // The scan button is found by its translated label, as the screen shows it.
            click(activity, LocaleManager.translate("g.scan_qr"))
            // The controller must have started the scanner for a result.
            val scan = shadowOf(activity).nextStartedActivityForResult
            assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scan.intent.component!!.className)
            // The scanner gives back the join code the TV host shows: the server's address.
            shadowOf(activity).receiveResult(scan.intent, android.app.Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", url))
            // The join is complete only when the match has the player and the UDP channel has
            // registered it.
            pump { match.players.containsKey("ACE") && server.playerIdsByAddress.containsValue("ACE") }
            assertTrue(match.players.containsKey("ACE"))
            assertEquals("ACE", activity.playerId)
        } finally {
            controller.destroy()
            // Runs what the closing screen left on the main looper, so the next test's screen draws.
            shadowOf(Looper.getMainLooper()).idle()
            io.cancel()
            server.socket?.close()
            server.selector.close()
            lobby.engine.stop(0, 0)
        }
    }

    @Test
    fun aHarvesterTheAiDugInShowsAsDugInOnTheControllersPanel() {
        val context = RuntimeEnvironment.getApplication()
        val match = MatchState(context)
        // The unit's defaults are passed as the DEFAULT_ flags combined with or into one argument.
        val harvester = MatchUnit("h1", Vec3(0.0, 0.0, 0.0), Vec3(), 0.0, 0.0, 0.0, 0.0, "harvester", 0.0, null,
            MatchUnit.DEFAULT_MASS or MatchUnit.DEFAULT_RADIUS or MatchUnit.DEFAULT_DRAG or
                MatchUnit.DEFAULT_AIM or MatchUnit.DEFAULT_TILT or MatchUnit.DEFAULT_UP)
        harvester.ownerId = "host"
        harvester.dna = "0123456789ABCDEF0123456789ABCDEF"
        harvester.orderLabel = "standard"
        harvester.orderTarget = "default"
        harvester.statusReason = "IDLE"
        harvester.controlMode = "AUTO"
        // The harvester is added to the physics world before the AI deploys it, so the snapshot
        // below includes it.
        match.physicsWorld.addUnit(harvester)
        // The AI's harvester digs in as an AA turret.
        match.formationController.deployAaTurret(harvester)
        val controller = Robolectric.buildActivity(ControllerActivity::class.java, Intent(context, ControllerActivity::class.java)).setup()
        val activity = controller.get()
        try {
            // The snapshot is taken after deployment, so it carries the dug-in state to the panel.
            activity.physicsState.value = PhysicsStateBroadcast(data = match.physicsWorld.snapshot(), phase = "ACTIVE", tick = 10L, isChampionship = true)
            val dugIn = LocaleManager.translate("g.dug_in")
            // Searches the merged semantics tree for any text containing the translated dug-in
            // label.
            val shown = { nodes(findRoot(activity.window.decorView).semanticsOwner.rootSemanticsNode).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { dugIn in it.text } } }
            pump(shown)
            // Asserted again because pump returns quietly on timeout.
            assertTrue(shown())
        } finally {
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    // Runs the main looper until the condition holds, at most 30 s (a slow machine's first screen takes a while).
    private fun pump(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!until() && System.currentTimeMillis() < deadline) {
            // Idling runs every task due on the main looper, and the sleep gives background
            // threads time to deliver.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun click(activity: ControllerActivity, label: String) {
        // Clicks the first clickable whose subtree texts include the label exactly, and throws if
        // none does. No looper idle follows, so callers pump for the result.
        clickables(activity).first { label in it.first }.second.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Pairs each clickable node in the merged tree with all texts in its own subtree, so a button
     * is found by the labels of the children it draws.
     */
    private fun clickables(activity: ControllerActivity): List<Pair<List<String>, SemanticsNode>> =
        nodes(findRoot(activity.window.decorView).semanticsOwner.rootSemanticsNode)
            .filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .map { node -> nodes(node).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } } to node }

    /**
     * Searches the view hierarchy depth first for the Compose root. runCatching skips branches
     * without one, and the return inside it ends the search at the first match.
     */
    private fun findRoot(view: View): ViewRootForTest {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) runCatching { return findRoot(view.getChildAt(i)) }
        throw NoSuchElementException()
    }

    /**
     * Lists a node and all its descendants in pre-order.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
}
