/*
 * Tests the championship deck's view model and HUD actions against a live match. The first test
 * feeds messages straight into a ScoreboardCollector. The others start a CastPageRenderer server
 * on a free port and join it with a ChampionSetupViewModel whose Intent carries that address as
 * "wsUrl". A networked test waits until the view model has joined, shown by a gateway token or by
 * the host's CHALLENGER label. It then invokes one HUD action and polls the match or a spectator
 * until the effect lands. The helpers find the Compose root under the decor view, collect its
 * texts, locate clickable nodes and poll while pumping the main looper.
 */
package com.zenmefen.game.support

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import kotlin.Unit
import com.zenmefen.game.KineticDataEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The championship deck's view model takes the match's physics_state and match_pause messages,
 * and its HUD's commands reach a match over the deck's match connection.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreensDeckTest {
    /**
     * Shared by every test. Under the Config above it is a plain Robolectric Application, which
     * also serves as the match's and view models' context.
     */
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun physicsStateAndPauseReachTheViewModel() {
        KineticDataEngine.boot(context, null)
        val viewModel = ChampionSetupViewModel(context, Intent())
        // The collector runs on the Main dispatcher, so nothing it receives is applied until the
        // main looper is idled below.
        val collector = ScoreboardCollector(CoroutineScope(Dispatchers.Main), viewModel)
        // a1 is team 0 with an empty name and type "tank", and the asserts expect its name as
        // "TANK", the upper-cased type. b1 is a named team 1 contact. b2 carries only an id, a
        // team and the destroyed flag.
        val units = listOf(
            mapOf("id" to "a1", "name" to "", "type" to "tank", "teamIndex" to 0, "x" to 0.0, "z" to 0.0, "hp" to 40.0, "maxHp" to 80.0),
            mapOf("id" to "b1", "name" to "RAIDER", "teamIndex" to 1, "x" to 0.0, "z" to 0.0, "hp" to 10.0, "maxHp" to 10.0),
            mapOf("id" to "b2", "teamIndex" to 1, "destroyed" to true),
        )
        // The asserts trace each field: matchTimeSec 125 becomes timerSeconds, champRemA 3 becomes
        // playerBonus and materials 42 becomes getRawMaterials2. No champRemB is sent, so
        // enemyBonus stays null.
        val message = mapOf("type" to "physics_state", "matchTimeSec" to 125, "champRemA" to 3, "materials" to 42, "data" to mapOf("units" to units))
        // One coroutine emits both messages in order, so the pause is applied after the state
        // frame.
        CoroutineScope(Dispatchers.Main).launch {
            collector.emit(message)
            collector.emit(mapOf("type" to "match_pause", "paused" to true))
        }
        // Runs the queued coroutine. Without it every assert below would read the view model's
        // initial values.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(125, viewModel.timerSeconds.value)
        assertEquals(1, viewModel.playerScore())
        assertEquals(1, viewModel.enemyScore())
        assertEquals(3, viewModel.playerBonus())
        assertEquals(null, viewModel.enemyBonus())
        assertEquals(42, viewModel.getRawMaterials2())
        val fielded = viewModel.fieldedUnits.single() as UnitInfo
        assertEquals("TANK", fielded.name)
        assertEquals(listOf("a1"), viewModel.deployed.toList())
        assertEquals("RAIDER", (viewModel.enemyContacts().single() as UnitInfo).name)
        assertEquals(1, viewModel.playerUnitsBySector()[fielded.sector])
        // The destroyed b2 is the only unit that lands in warnings, and it is not counted among
        // the enemy contacts.
        assertEquals(listOf("b2"), viewModel.warnings.toList())
        assertTrue(viewModel.isPaused())
    }

    @Test
    fun deckHudComposesFromItsViewModelAndItsPauseChipReachesTheMatch() {
        KineticDataEngine.boot(context, null)
        val match = MatchState(context)
        match.phase = "LOBBY"
        val server = CastPageRenderer(match, context)
        // Port 0 lets the server pick a free port. The returned address is what the view model
        // dials.
        val url = server.startServer(0)
        try {
            val viewModel = ChampionSetupViewModel(context, Intent().putExtra("wsUrl", url))
            // The HUD's commands are only worth sending once the gateway has a token from the
            // match.
            waitFor { viewModel.gateway.token != null }
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            // The HUD's cast button (MediaRouteButton) reads AppCompat's colorPrimary, as in the deck's theme.
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar)
            // battleHud is called with the composer and a flags argument of 0 passed explicitly.
            // The three ClickActions do nothing.
            activity.setContent { BattleHudKt.battleHud(viewModel, ClickAction { Unit }, ClickAction { Unit }, ClickAction { Unit }, currentComposer, 0) }
            viewModel.timerSeconds.value = 125
            shadowOf(Looper.getMainLooper()).idle()
            // The unmerged tree keeps each Text on its own node, so clickable can match the exact
            // node that carries OnClick.
            val root = root(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode
            // On failure the message lists every text on screen.
            assertTrue(texts(root).toString(), "\u23f8 PAUSE" in texts(root))
            // Runs the chip's OnClick action directly, without a touch event. The !! fails the
            // test if no clickable node holds that label.
            clickable(root, "\u23f8 PAUSE")!!.config[SemanticsActions.OnClick].action!!.invoke()
            // Waits for the match's own flag first, then for the view model to report the pause as
            // well.
            waitFor { match.paused }
            waitFor { viewModel.isPaused() }
            viewModel.gateway.clear()
        } finally {
            // Both arguments are zero, so the stop does not wait on the open connections.
            server.engine.stop(0, 0)
        }
    }

    @Test
    fun theHudsForfeitGivesTheMatchToTheRivalFleet() {
        KineticDataEngine.boot(context, null)
        val match = MatchState(context)
        match.phase = "LOBBY"
        val server = CastPageRenderer(match, context)
        val url = server.startServer(0)
        // The service is given the lobby server and is passed to the Announcer, with null in its
        // second slot.
        val service = Robolectric.buildService(com.zenmefen.game.server.GameServerService::class.java).get()
        service.gameServer = server
        match.announcer = Announcer(match, null, service)
        try {
            val viewModel = ChampionSetupViewModel(context, Intent().putExtra("wsUrl", url))
            // Waits for the host's label rather than a token, since that label shows the view
            // model has joined as the host.
            waitFor { match.players["host"]?.label == "CHALLENGER" }
            // Both ConfirmActions share this state: the first call arms it and the second sees it
            // armed and forfeits.
            val armed = androidx.compose.runtime.mutableStateOf<Any?>(false)
            // The forfeit chip: the first tap arms it, the second forfeits.
            ConfirmAction(2, CoroutineScope(Dispatchers.Main), viewModel, armed).invoke()
            ConfirmAction(2, CoroutineScope(Dispatchers.Main), viewModel, armed).invoke()
            // selectedSquad stays null until the match result comes back, so it doubles as the
            // signal that the forfeit finished.
            waitFor { viewModel.selectedSquad.value != null }
            // The host forfeited, so the championship goes to FLEET B and the host's own result
            // text begins with DEFEAT.
            assertEquals("FLEET B", match.championshipWinner)
            assertTrue(viewModel.selectedSquad.value as String, (viewModel.selectedSquad.value as String).startsWith("DEFEAT"))
            viewModel.gateway.clear()
        } finally {
            server.engine.stop(0, 0)
        }
    }

    @Test
    fun hudCameraButtonsReachTheHostsSpectatorViewAsSent() {
        val match = MatchState(context)
        match.phase = "LOBBY"
        val server = CastPageRenderer(match, context)
        val url = server.startServer(0)
        // Spectator events are collected on this IO scope, which is cancelled in finally.
        val io = CoroutineScope(Dispatchers.IO)
        try {
            // The host's spectator view joins at the address the server saved.
            context.getSharedPreferences("skirmish_prefs", 0).edit().putString("server_url", url).commit()
            val tv = SpectatorViewModel(context)
            // These are copy-on-write lists because the IO collector appends while the test thread
            // reads.
            val zones = java.util.concurrent.CopyOnWriteArrayList<Int>()
            val modes = java.util.concurrent.CopyOnWriteArrayList<Int>()
            // Collecting starts before connect, so no camera event can slip past.
            io.launch { tv.eventFlow.collect { if (it is CameraFocusEvent) zones.add(it.zone) else if (it is CameraModeEvent) modes.add(it.mode) } }
            tv.connect()
            waitFor { tv.connected }
            val viewModel = ChampionSetupViewModel(context, Intent().putExtra("wsUrl", url))
            waitFor { viewModel.gateway.token != null }
            viewModel.selectedSectorIndex.value = 3
            val status = androidx.compose.runtime.mutableStateOf<Any?>("")
            // The camera action focuses the FORGE sector, index 3. The view-mode action sends mode
            // 2.
            HudCameraAction(CoroutineScope(Dispatchers.Main), Sector("FORGE", 3, "#FFAA00", ""), viewModel, status).invoke()
            ViewModeSelectAction(2, CoroutineScope(Dispatchers.Main), viewModel, status).invoke()
            waitFor { zones.isNotEmpty() && modes.isNotEmpty() }
            // Each command reaches the spectator exactly once, with its value unchanged: zone 3
            // and mode 2.
            assertEquals(listOf(3), zones.toList())
            assertEquals(listOf(2), modes.toList())
            viewModel.gateway.clear()
        } finally {
            io.cancel()
            server.engine.stop(0, 0)
        }
    }

    @Test
    fun hudSectorTapMovesTheQueuedUnitsIntoThatSector() {
        KineticDataEngine.boot(context, null)
        val match = MatchState(context)
        match.joinPlayer("host", "HOST", 0)
        match.generateMap(42L)
        match.launchMatch(true, true, 0, null)
        // spawnUnit returns null when no unit is placed, and the !! turns that into a test
        // failure.
        val unit = match.formationController.spawnUnit(match.players["host"]!!, KineticDataEngine.Drone(id = "KD-SM", name = "SM",
            baseMass = 1.2f, baseMobility = 50, dnaSequence = "7A3C9E12B4D6F8A001B2C3D4E5F6A7B8"), "squad_host", null, null)!!
        val server = CastPageRenderer(match, context)
        val url = server.startServer(0)
        try {
            val viewModel = ChampionSetupViewModel(context, Intent().putExtra("wsUrl", url))
            waitFor { viewModel.gateway.token != null }
            // The queue holds the id of the unit the sector tap should move.
            val queue = ActionQueue<String>().apply { add(unit.id) }
            // The HUD's grid tile of HEAVY SHELL, zone 1 of the arena.
            val sector = BattleEffectRules.portalModes[1] as Sector
            val status = androidx.compose.runtime.mutableStateOf<Any?>("")
            HudUnitAction(queue, sector, CoroutineScope(Dispatchers.Main), viewModel, androidx.compose.runtime.mutableStateOf<Any?>(0), status, 0).invoke()
            val state = match.formationController.unitStates[unit.id]!!
            // targetHex is set only when the move order reaches the unit's state.
            waitFor { state.targetHex != null }
            val hex = state.targetHex!!
            // The Long packs two hex coordinates, the high 32 bits and the low 32 bits. For
            // example, 0x0000_0002_0000_0005 gives hexToPoint(2, 5).
            val target = HexMath.hexToPoint((hex shr 32).toInt(), hex.toInt())
            // The target's world point lies in zone 1, the zone of the tapped tile.
            assertEquals(1, BattleEffectRules.zoneOf(target.x, target.z))
            viewModel.gateway.clear()
        } finally {
            server.engine.stop(0, 0)
        }
    }

    @Test
    fun aDroneDroppedOnTheHudsSectorGridTakesTheFieldForTheHost() {
        KineticDataEngine.boot(context, null)
        val match = MatchState(context)
        val drone = KineticDataEngine.Drone(id = "KD-DK", name = "DK", baseMass = 1.2f, baseMobility = 50, dnaSequence = "7A3C9E12B4D6F8A001B2C3D4E5F6A7B8")
        // A championship's host with its deck of one drone.
        match.joinPlayer("host", "COMMANDER", 0)
        match.players["host"]!!.units = listOf(drone)
        // The host gets 5000 material alongside its one-drone deck and fleet A.
        match.players["host"]!!.resources["material"] = 5000.0
        match.fleetA = listOf(drone)
        match.championship = true
        match.generateMap(42L)
        match.launchMatch(true, true, 0, null)
        val server = CastPageRenderer(match, context)
        val url = server.startServer(0)
        try {
            val viewModel = ChampionSetupViewModel(context, Intent().putExtra("wsUrl", url))
            waitFor { match.players["host"]!!.label == "CHALLENGER" }
            // The drop runs as a coroutine on the Main dispatcher, so it only advances while
            // waitFor idles the looper.
            CoroutineScope(Dispatchers.Main).launch { ChallengerDeployCoroutine(viewModel, drone, 2).invoke(this) }
            // Projectiles are excluded, so only a host-owned unit on the field ends the wait.
            waitFor { match.physicsWorld.unitsById.values.any { it.ownerId == "host" && it.type != "projectile" } }
            // After the drop, deadRosterA holds exactly the drone's id.
            assertEquals(listOf("KD-DK"), match.deadRosterA.toList())
            viewModel.gateway.clear()
        } finally {
            server.engine.stop(0, 0)
        }
    }

    /**
     * Children are searched first, so the deepest match wins and a parent is returned only when
     * none of its descendants matches. The label must equal one whole text.
     */
    private fun clickable(node: SemanticsNode, label: String): SemanticsNode? =
        node.children.firstNotNullOfOrNull { clickable(it, label) }
            ?: node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && label in texts(it) }

    /**
     * Depth-first: a node's own texts come before all of its children's texts.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    /**
     * runCatching catches the NoSuchElementException from a branch with no Compose root, so the
     * loop moves on. The inline return still leaves root with the first root it finds.
     */
    private fun root(view: View): RootForTest {
        if (view is RootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) runCatching { return root(view.getChildAt(i)) }
        throw NoSuchElementException()
    }

    /**
     * Polls for up to 10 s and fails with "timed out" after that. Each round idles the main looper
     * so Main coroutines and composition can progress. It then sleeps 20 ms so the server and IO
     * threads can run.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
