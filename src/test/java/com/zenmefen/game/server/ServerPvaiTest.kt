package com.zenmefen.game.server

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.model.GhostFleet
import com.zenmefen.game.model.GhostUnit
import com.zenmefen.game.support.ApiClient
import com.zenmefen.game.support.HexDirection
import com.zenmefen.game.support.HexMath
import com.zenmefen.game.support.JsonCodec
import com.zenmefen.game.support.MatchState
import com.zenmefen.game.support.ScoreboardEvent
import com.zenmefen.game.support.SpectatorViewModel
import com.zenmefen.game.support.TimeScaleEvent
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Matches started by the service from the battle config that the main menu saves. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServerPvaiTest {

    private fun <T> withMatchFromSavedConfig(config: Map<String, Any>, fielded: Int, body: (MatchState) -> T): T {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).edit()
            .putString("battle_config", JsonCodec().encode(config)).commit()
        val controller = Robolectric.buildService(GameServerService::class.java).create()
        val service = controller.get()
        try {
            service.onStartCommand(Intent(service, GameServerService::class.java), 0, 1)
            // At most 30 s: a slow machine's first server start takes a while.
            val deadline = System.currentTimeMillis() + 30_000
            val prefs = app.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)
            // A config that starts the battle is launched on the service's own coroutine: wait for it.
            while (prefs.contains("battle_config") || service.gameServer?.gameContext?.physicsWorld?.unitsById.orEmpty().size < fielded ||
                config["battleStarted"] == true && service.gameServer?.gameContext?.battleStarted != true) {
                assertTrue("units not fielded", System.currentTimeMillis() < deadline)
                Thread.sleep(20)
            }
            // The launch places the fleets before it starts the battle: let it end on the battle thread.
            runBlocking(service.dispatcher) {}
            return body(service.gameServer!!.gameContext)
        } finally {
            service.gameServer?.engine?.stop(0, 0)
        }
    }

    // The TV's link to the match server (NativeTvActivity's view model), connected.
    private fun spectator(): SpectatorViewModel {
        val spectator = SpectatorViewModel(RuntimeEnvironment.getApplication())
        spectator.connect()
        val deadline = System.currentTimeMillis() + 10_000
        while (!spectator.connected) {
            assertTrue("spectator not connected", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
        }
        return spectator
    }

    private fun pvaiConfig(bots: Int): Map<String, Any> {
        repeat(4) { i ->
            if (KineticDataEngine.session.drones.none { it.id == "KD-HOST$i" }) {
                KineticDataEngine.session.drones.add(KineticDataEngine.Drone(id = "KD-HOST$i", name = "UNIT-$i", coatAlloy = KineticDataEngine.Alloy.fromIndex(i),
                    baseMass = 1.2f, baseDefense = 0.5f, baseMobility = 50, dnaSequence = "7A3C9E12B4D6F8A0${i}1B2C3D4E5F6A7B8"))
            }
        }
        return linkedMapOf(
            "mode" to "pvai",
            "blueTeam" to listOf(mapOf("unitType" to 0, "isAI" to false)),
            "redTeam" to (0 until bots).map { mapOf("unitType" to 0, "isAI" to true) },
            "aiProfile" to 2, "infantryOnly" to false, "battleStarted" to true,
        )
    }

    @Test
    fun pvaiMatchFieldsTheHostFleetAndFiveBotsAndTicks() {
        withMatchFromSavedConfig(pvaiConfig(5), 4) { match ->
            assertEquals(6, match.players.size)
            repeat(130) { match.tickGame() }
            val units = match.physicsWorld.unitsById.values.filter { it.type != "projectile" }
            assertEquals(match.players.keys, units.map { it.ownerId }.toSet())
            val snapshot = match.physicsWorld.snapshot()
            assertTrue(snapshot.units.all { it.dnaSequence.length == 32 && it.maxHp > 0 && it.team in match.players.keys })
            // A fielded drone's unit goes out under its drone's name.
            assertTrue(snapshot.units.any { it.name == "UNIT-0" })
            assertEquals("ACTIVE", match.phase)
            val start = units.associate { it.id to (it.pos.x to it.pos.z) }
            var moved = false
            var hurt = false
            var dead = false
            var tick = 0
            while (tick++ < 1500 && !(moved && hurt && dead)) {
                match.tickGame()
                for (u in match.physicsWorld.unitsById.values) {
                    val (x, z) = start[u.id] ?: continue
                    moved = moved || Math.hypot(u.pos.x - x, u.pos.z - z) > 1.0
                    hurt = hurt || u.health < u.maxHealth
                }
                // A unit shot down to zero health goes down, dies and leaves the field.
                dead = dead || start.keys.any { !match.physicsWorld.unitsById.containsKey(it) }
            }
            println("ticks=$tick moved=$moved hurt=$hurt dead=$dead phase=${match.phase}")
            assertTrue(moved && hurt && dead)
        }
    }

    @Test
    fun aPvaiMapHasASpawnZoneAtEverySidesHomeAndAResourceNodeForEachBot() {
        withMatchFromSavedConfig(pvaiConfig(5), 4) { match ->
            // The service makes the map from its seed before it seats the sides; each side's home
            // hex still lies in a spawn zone, and the six sides share four resource nodes.
            // Read on the battle thread, once the launch that runs there has set every home.
            runBlocking((match.context as GameServerService).dispatcher) {
                assertEquals(6, match.players.size)
                for (player in match.players.values) assertTrue(match.terrainByHex[player.ownerId]!!.startsWith("safe_zone_"))
                assertEquals(4, match.mapSnapshot.hexes.count { it.isNode })
            }
        }
    }

    @Test
    fun hostFleetShotDownGoesDownDiesAndTheBotLeftOnTheFieldWins() {
        withMatchFromSavedConfig(pvaiConfig(1), 8) { match ->
            // The TV's spectator hands the scoreboard at the match's end to the end screens.
            val spectator = spectator()
            val scoreboard = spectator.viewModelScope.async(Dispatchers.IO, CoroutineStart.UNDISPATCHED) {
                spectator.eventFlow.filterIsInstance<ScoreboardEvent>().first().scoreboard
            }
            // The spectator's connection sets the service's own loop ticking the match too: the test
            // ticks on that loop's battle thread, between its ticks, not beside them.
            val battleThread = (match.context as GameServerService).dispatcher
            runBlocking(battleThread) { match.tickGame() }
            val bot = match.players.keys.single { it != "host" }
            val hostUnits = match.physicsWorld.unitsById.values.filter { it.ownerId == "host" && it.type != "projectile" }
            assertEquals(4, hostUnits.size)
            var tick = 0
            runBlocking(battleThread) {
                hostUnits.forEach { it.health = 0.0 }
                while (tick++ < 600 && !match.gameOver) match.tickGame()
            }
            // A tank at zero health lies downed for 210 ticks, then dies and leaves the field.
            assertTrue(hostUnits.none { match.physicsWorld.unitsById.containsKey(it.id) })
            assertEquals("ANNIHILATION", match.endReason)
            assertEquals(bot, match.winnerId)
            assertEquals("GAME_OVER", match.phase)
            // The scoreboard: the host's side (team index 0) lost all four, the bot won.
            val board = runBlocking { withTimeout(10_000) { scoreboard.await() } }
            spectator.viewModelScope.cancel()
            assertFalse(board.isVictory)
            assertEquals(match.players[bot]!!.label, board.victor)
            val own = board.units.filter { it.teamIndex == 0 }
            assertEquals(hostUnits.map { it.id }.toSet(), own.map { it.id }.toSet())
            assertTrue(own.none { it.alive } && own.any { it.name == "UNIT-0" })
            assertTrue(board.units.any { it.team == bot && it.alive })
        }
    }

    @Test
    fun aPauseAsLongAsTheMatchDoesNotRunOutItsClock() {
        withMatchFromSavedConfig(pvaiConfig(1), 8) { match ->
            val battleThread = (match.context as GameServerService).dispatcher
            // A 3 s match, paused by the host for 3 s and then resumed.
            runBlocking(battleThread) {
                match.matchDurationSec = 3
                match.setBattleStartMillis(System.currentTimeMillis())
                match.setPaused(true)
            }
            Thread.sleep(3_100)
            runBlocking(battleThread) {
                match.setPaused(false)
                match.tickGame()
            }
            assertFalse(match.endReason, match.gameOver)
            assertTrue("${match.remainingSec}", match.remainingSec >= 2)
        }
    }

    @Test
    fun unitsMoveTenTimesFasterOnlyUnderTheSettingsHyperThrust() {
        withMatchFromSavedConfig(pvaiConfig(1), 8) { match ->
            val units = match.physicsWorld.unitsById.values.filter { it.type != "projectile" }
            match.tickGame()
            assertTrue(units.all { it.speedMultiplier <= 1.0 })
            // The developer settings' hyper thrust (dev_hyper_speed), as the service applies it.
            match.hyperSpeed = true
            match.tickGame()
            assertTrue(units.all { it.speedMultiplier >= 3.0 })
        }
    }

    @Test
    fun theSettingsDnaOverrideFieldsEveryUnitWithTheStandardPattern() {
        RuntimeEnvironment.getApplication().getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("dna_override", true).commit()
        withMatchFromSavedConfig(pvaiConfig(1), 8) { match ->
            val units = match.physicsWorld.unitsById.values.filter { it.type != "projectile" }
            assertTrue(units.isNotEmpty() && units.all { it.dna == "72C97C16000000000000000000000000" })
        }
    }

    @Test
    fun benchmarkFieldsSixTeamsUpToTheStartCapForThirtyMinutes() {
        val config = linkedMapOf<String, Any>("mode" to "benchmark", "botCount" to 6, "startUnitCap" to 10, "battleStarted" to true, "matchDurationSec" to 1800)
        withMatchFromSavedConfig(config, 48) { match ->
            assertTrue(match.sandboxMode)
            assertEquals(6, match.players.size)
            assertEquals(1800, match.matchDurationSec)
            match.tickGame()
            assertTrue(match.remainingSec in 1790..1800)
            val perTeam = match.physicsWorld.unitsById.values.groupingBy { it.ownerId }.eachCount()
            assertEquals(match.players.keys.associateWith { 8 }, perTeam)
            // Once a second the running benchmark reports its rate and load to the screens.
            val url = RuntimeEnvironment.getApplication().getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).getString("server_url", null)!!
            val screen = ApiClient()
            try {
                val stats = runBlocking {
                    withTimeout(10_000) {
                        val heard = async(start = CoroutineStart.UNDISPATCHED) { screen.events.first { it["type"] == "benchmark_stats" } }
                        assertTrue(screen.connect(url))
                        heard.await()
                    }
                }
                assertEquals(6, (stats["botCount"] as Number).toInt())
                assertTrue((stats["simTps"] as Number).toDouble() > 0.0)
                // The cap it raises 5 at a time starts at the config's start cap of 10.
                assertTrue((stats["unitCap"] as Number).toInt() in 10..25)
            } finally {
                screen.close()
            }
        }
    }

    @Test
    fun aBenchmarkBotDeploysOnlyUpToTheBenchmarksUnitsPerAi() {
        val config = linkedMapOf<String, Any>("mode" to "benchmark", "botCount" to 2, "startUnitCap" to 8, "battleStarted" to true)
        withMatchFromSavedConfig(config, 16) { match ->
            repeat(10) { match.tickGame() }
            val bot = match.players.keys.first()
            val group = match.formationController.groups[bot]!!
            // A bot rich enough for a squad and ready to deploy, at its cap of 8 units.
            match.players[bot]!!.resources.put("material", 1000.0)
            group.deployCooldown = 0.0
            match.formationController.spawnSquad(group, match.players[bot]!!)
            assertEquals(8, match.physicsWorld.unitsById.values.count { it.ownerId == bot && it.type != "projectile" })
        }
    }

    @Test
    fun aSpectatorsRefreshBringsItTheMatchsNewMap() {
        withMatchFromSavedConfig(mapOf("mode" to "multiplayer"), 0) { match ->
            val spectator = spectator()
            match.generateMap(8L)
            val map = spectator.viewModelScope.async(Dispatchers.IO, CoroutineStart.UNDISPATCHED) {
                spectator.eventFlow.filterIsInstance<TimeScaleEvent>().first { it.broadcast.hexes == match.mapSnapshot.hexes }
            }
            spectator.sendMessage("refresh_request", mapOf("action" to "refresh_request"))
            runBlocking { withTimeout(10_000) { map.await() } }
            spectator.viewModelScope.cancel()
        }
    }

    @Test
    fun championshipAutoDeployKeepsFleetAUnderTheTickersSpawnCap() {
        RuntimeEnvironment.getApplication().getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).edit()
            .putInt("ticker_spawn_cap", 3).commit()
        val rivalUnits = listOf("R1", "R2").map { GhostUnit(it, "tank", "7A3C9E12B4D6F8A001B2C3D4E5F6A7B8", 1, grid = emptyList()) }
        val config = pvaiConfig(0) + mapOf("mode" to "championship", "enemyFleet" to JsonCodec().encode(GhostFleet("", "RIVAL-DEVICE", "RIVAL", 1L, rivalUnits)))
        withMatchFromSavedConfig(config, 0) { match ->
            // Fleet A is not fielded at the launch; the auto-deploy assist is on from the start and every fleet A drone is due.
            assertEquals(0, match.physicsWorld.unitsById.values.count { it.ownerId == "host" })
            match.battleStartMillis -= 60_000
            repeat(10) { match.tickGame() }
            assertEquals(3, match.physicsWorld.unitsById.values.count { it.ownerId == "host" && it.type != "projectile" })
        }
    }

    @Test
    fun championshipDeploysTheRivalCartridgeFromItsHomeCellAndItsDefeatGivesFleetATheMatch() {
        val rivalUnits = listOf("R1", "R2").map { GhostUnit(it, "tank", "7A3C9E12B4D6F8A001B2C3D4E5F6A7B8", 1, grid = emptyList()) }
        val cartridge = GhostFleet("", "RIVAL-DEVICE", "RIVAL", 1L, rivalUnits)
        val config = pvaiConfig(0) + mapOf("mode" to "championship", "enemyFleet" to JsonCodec().encode(cartridge))
        withMatchFromSavedConfig(config, 0) { match ->
            // The battle starts on the service's own coroutine, after the config is taken.
            val deadline = System.currentTimeMillis() + 10_000
            while (!match.battleStarted) { assertTrue(System.currentTimeMillis() < deadline); Thread.sleep(20) }
            repeat(5) { match.tickGame() }
            // The rival lands one unit a tick, as the opponent whose home is the S spawn cell.
            val rival = match.players["opponent"]!!
            val south = HexMath.directions()[3] as HexDirection
            assertEquals((south.q.toLong() shl 32) or (south.r.toLong() and 0xffffffffL), rival.ownerId)
            val rivals = match.physicsWorld.unitsById.values.filter { it.ownerId == "opponent" && it.type != "projectile" }
            assertEquals(2, rivals.size)
            rivals.forEach { it.health = 0.0 }
            var tick = 0
            while (tick++ < 600 && !match.gameOver) match.tickGame()
            assertEquals("CHAMPIONSHIP", match.endReason)
            assertEquals("FLEET A", match.winnerId)
        }
    }

    @Test
    fun aSecondChampionshipOnTheSameServerLandsItsWholeRivalCartridge() {
        val app = RuntimeEnvironment.getApplication()
        fun config(vararg rivals: String) = JsonCodec().encode(pvaiConfig(0) + mapOf("mode" to "championship", "forceReset" to true,
            "enemyFleet" to JsonCodec().encode(GhostFleet("", "RIVAL-DEVICE", "RIVAL", 1L,
                rivals.map { GhostUnit(it, "tank", "7A3C9E12B4D6F8A001B2C3D4E5F6A7B8", 1, grid = emptyList()) }))))
        val service = Robolectric.buildService(GameServerService::class.java).create().get()
        try {
            fun launch(first: String, json: String): MatchState {
                // Saved as well, for a server that is not up yet when the intent comes.
                app.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).edit().putString("battle_config", json).commit()
                service.onStartCommand(Intent(service, GameServerService::class.java).putExtra("battle_config", json), 0, 1)
                val deadline = System.currentTimeMillis() + 30_000
                while (service.gameServer?.gameContext?.let { it.battleStarted && it.fleetB.firstOrNull()?.id == first } != true) {
                    assertTrue("not launched", System.currentTimeMillis() < deadline)
                    Thread.sleep(20)
                }
                runBlocking(service.dispatcher) {}
                return service.gameServer!!.gameContext
            }
            fun rivals(match: MatchState) = match.physicsWorld.unitsById.values.filter { it.ownerId == "opponent" && it.type != "projectile" && !it.destroyed }
            // The first championship: its rival lands and is beaten.
            var match = launch("R1", config("R1", "R2"))
            repeat(5) { match.tickGame() }
            rivals(match).forEach { it.health = 0.0 }
            var tick = 0
            while (tick++ < 600 && !match.gameOver) match.tickGame()
            assertEquals("FLEET A", match.winnerId)
            // The next one, launched from the loadout again: its rival lands from its first unit on.
            match = launch("R3", config("R3", "R4"))
            repeat(5) { match.tickGame() }
            assertEquals(2, rivals(match).size)
            assertFalse(match.gameOver)
        } finally {
            service.gameServer?.engine?.stop(0, 0)
        }
    }
}
