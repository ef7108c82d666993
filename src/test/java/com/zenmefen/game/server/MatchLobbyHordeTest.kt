package com.zenmefen.game.server

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Spinner
import android.widget.TextView
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.client.LobbyActivity
import com.zenmefen.game.model.GhostFleet
import com.zenmefen.game.model.GhostUnit
import com.zenmefen.game.support.ApiClient
import com.zenmefen.game.support.EventType
import com.zenmefen.game.support.GameEvent
import com.zenmefen.game.support.JsonCodec
import com.zenmefen.game.support.MatchState
import com.zenmefen.game.support.stateFrameTheTvReads
import com.zenmefen.game.support.RulesetRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/** The lobby seated in a hosted match and its requests to the server, and the survival horde the server runs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MatchLobbyHordeTest {

    private fun <T> withMatchFromSavedConfig(config: Map<String, Any>, fielded: Int, body: (MatchState) -> T): T {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).edit()
            .putString("battle_config", JsonCodec().encode(config)).commit()
        val service = Robolectric.buildService(GameServerService::class.java).create().get()
        try {
            service.onStartCommand(Intent(service, GameServerService::class.java), 0, 1)
            // At most 30 s: a slow machine's first server start takes a while.
            val deadline = System.currentTimeMillis() + 30_000
            val prefs = app.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)
            while (prefs.contains("battle_config") || service.gameServer?.gameContext?.physicsWorld?.unitsById.orEmpty().size < fielded) {
                assertTrue("match not started", System.currentTimeMillis() < deadline)
                Thread.sleep(20)
            }
            // The launch places the fleets before it starts the battle: let it end on the battle thread.
            runBlocking(service.dispatcher) {}
            return body(service.gameServer!!.gameContext)
        } finally {
            service.gameServer?.engine?.stop(0, 0)
        }
    }

    companion object {
        // The server seeds its map from the clock, and on some maps mountains keep the fleets
        // apart for good. On this seed's map the lobby tests' fleets meet within a few hundred ticks.
        const val MEETING_MAP_SEED = 42L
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

    @Test
    fun lobbySeatsItselfAndItsModePickAddAiAndStartReachTheMatchServer() {
        // The host device's fleet: two units of its roster.
        repeat(2) { i -> KineticDataEngine.session.drones.add(KineticDataEngine.Drone(id = "KD-HOST$i", name = "HOST-$i", dnaSequence = "7A3C9E12B4D6F8A0${i}1B2C3D4E5F6A7B8")) }
        withMatchFromSavedConfig(mapOf("mode" to "multiplayer"), 0) { match ->
            val activity = Robolectric.buildActivity(LobbyActivity::class.java).setup().get()
            val client = activity.httpClient!!
            // On "connected" the lobby takes the host's seat (add_ai and start_game are the host's
            // alone), and its list shows it as the station.
            waitFor { match.players.containsKey("host") && activity.playerListLayout.childCount == 1 }
            assertEquals("▶ [STATION] COMMANDER", (activity.playerListLayout.getChildAt(0) as TextView).text.toString())

            val modes = activity.gameModes.map { it["id"] }
            activity.gameModeSpinner.setSelection(modes.indexOf("SCRAP_BOUNTY_HARVEST"))
            waitFor { match.rulesetName == "SCRAP_BOUNTY_HARVEST" }
            assertSame(RulesetRegistry.rulesets["SCRAP_BOUNTY_HARVEST"], match.ruleset)
            // The lobby hears the mode back and keeps its spinner on it.
            waitFor { activity.gameMode == "SCRAP_BOUNTY_HARVEST" }
            assertEquals("SCRAP_BOUNTY_HARVEST", modes[activity.gameModeSpinner.selectedItemPosition])

            activity.addAiButton.performClick()
            waitFor { match.players.keys.any { it.startsWith("bot_") } }
            val bot = match.players.keys.single { it.startsWith("bot_") }
            assertEquals(MatchState.difficultyOf("medium"), match.formationController.groups[bot]!!.profile)
            waitFor { activity.playerListLayout.childCount == 2 }
            val rows = (0 until 2).map { (activity.playerListLayout.getChildAt(it) as TextView).text.toString() }
            assertTrue(rows.toString(), "▶ [STATION] COMMANDER" in rows && rows.any { it.startsWith("▶ [AI CORE] ") })

            // The map comes from a fixed seed whose fleets meet, made on the battle thread as the server makes it.
            runBlocking((match.context as GameServerService).dispatcher) { match.generateMap(MEETING_MAP_SEED) }
            activity.startButton.performClick()
            // The battle starts under the picked mode and the server's loop ticks it.
            waitFor { match.battleStarted && match.tickCount > 0 }
            assertSame(RulesetRegistry.rulesets["SCRAP_BOUNTY_HARVEST"], match.ruleset)
            assertTrue(activity.isFinishing)
            // The host's fleet and the core's, deployed from the host's designs, take the field and fight.
            fun fielded(owner: String) = match.physicsWorld.unitsById.values.filter { it.ownerId == owner && it.type != "projectile" && it.type != "station" }
            waitFor { fielded("host").isNotEmpty() && fielded(bot).isNotEmpty() }
            // The fight is awaited by the battle's own ticks, the wall clock only as a last guard.
            fun fought() = (fielded("host") + fielded(bot)).any { it.destroyed || it.health < it.maxHealth }
            val launched = match.tickCount
            waitFor(30_000) { fought() || match.gameOver || match.tickCount > launched + 6000 }
            assertFalse("the match ended at tick ${match.tickCount} (${match.endReason}) before the fight", match.gameOver && !fought())
            assertTrue("no fight within 6000 ticks of the launch", fought())
            client.close()
        }
    }

    @Test
    fun theLobbyTakesItsSeatWhenTheServersConnectedComesBeforeItsConnectReturns() {
        withMatchFromSavedConfig(mapOf("mode" to "multiplayer"), 0) { match ->
            val activity = Robolectric.buildActivity(LobbyActivity::class.java).create().get()
            // The link-up the lobby shows once its connect returns first holds the UI thread a
            // second: the server's handshake and its "connected" are through before that.
            activity.gameModeSpinner = object : Spinner(activity) {
                var held = false
                override fun setEnabled(enabled: Boolean) {
                    if (!held) Thread.sleep(1000)
                    held = true
                    super.setEnabled(enabled)
                }
            }
            waitFor { match.players.containsKey("host") }
            activity.httpClient!!.close()
        }
    }

    @Test
    fun theLobbyClosesWhenTheBattleStartsWithoutIt() {
        withMatchFromSavedConfig(mapOf("mode" to "multiplayer"), 0) { match ->
            val activity = Robolectric.buildActivity(LobbyActivity::class.java).setup().get()
            waitFor { match.players.containsKey("host") }
            // The TV's auto-start (ServerTickLoop) starts the battle on the service's battle thread,
            // where its loop ticks the match once it is started: the lobby hears it and closes.
            runBlocking((match.context as GameServerService).dispatcher) { match.startBattle(true, true, 60, null) }
            waitFor { activity.isFinishing }
            activity.httpClient!!.close()
        }
    }

    @Test
    fun aCommanderWhoJoinsAfterAnotherLeftTheLobbyTakesATeamOfItsOwn() {
        withMatchFromSavedConfig(mapOf("mode" to "multiplayer"), 0) { match ->
            val url = RuntimeEnvironment.getApplication().getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).getString("server_url", null)!!
            fun join(name: String) = ApiClient().also { client ->
                runBlocking {
                    withTimeout(10_000) {
                        assertTrue(client.connect(url))
                        while (client.token == null) delay(20)
                        client.send("join", mapOf("player_id" to name, "name" to name))
                    }
                }
                waitFor { match.players.containsKey(name) }
            }
            val alpha = join("ALPHA")
            val bravo = join("BRAVO")
            // A commander who drops out of the lobby leaves it (ClientSessionHandler).
            alpha.close()
            waitFor { !match.players.containsKey("ALPHA") }
            val charlie = join("CHARLIE")
            assertNotEquals(match.players["BRAVO"]!!.health, match.players["CHARLIE"]!!.health)
            assertFalse(match.areAllied("BRAVO", "CHARLIE"))
            bravo.close()
            charlie.close()
        }
    }

    private fun join(url: String, name: String) = ApiClient().also { client ->
        runBlocking {
            withTimeout(10_000) {
                assertTrue(client.connect(url))
                while (client.token == null) delay(20)
                client.send("join", mapOf("player_id" to name, "name" to name))
            }
        }
    }

    @Test
    fun aSeventhCommanderIsToldTheLobbyIsFull() {
        withMatchFromSavedConfig(mapOf("mode" to "multiplayer"), 0) { match ->
            val url = RuntimeEnvironment.getApplication().getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).getString("server_url", null)!!
            val seated = (1..6).map { i -> join(url, "CMDR$i").also { waitFor { match.players.containsKey("CMDR$i") } } }
            val late = ApiClient()
            val error = runBlocking {
                withTimeout(10_000) {
                    assertTrue(late.connect(url))
                    while (late.token == null) delay(20)
                    val reply = async(start = CoroutineStart.UNDISPATCHED) { late.events.first { it["type"] == "error" } }
                    late.send("join", mapOf("player_id" to "CMDR7", "name" to "CMDR7"))
                    reply.await()
                }
            }
            assertEquals("Lobby Full (Max 6 Players)", error["message"])
            assertFalse(match.players.containsKey("CMDR7"))
            (seated + late).forEach { it.close() }
        }
    }

    @Test
    fun aCommanderWhoDropsOutOfTheBattleLosesItsFeatureEvent() {
        withMatchFromSavedConfig(mapOf("mode" to "multiplayer"), 0) { match ->
            val url = RuntimeEnvironment.getApplication().getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).getString("server_url", null)!!
            val alpha = join(url, "ALPHA")
            waitFor { match.players.containsKey("ALPHA") }
            match.phase = "ACTIVE"
            val events = match.economy
            events.activeEvents.add(GameEvent("feature_1", EventType.FEATURE, "SWARM", "", 0L, Long.MAX_VALUE, listOf("ALPHA"), null, null, emptyMap<String, Any>(), 384))
            // Past the battle's lobby a dropped commander keeps its seat (ClientSessionHandler),
            // but an event for it ends.
            alpha.close()
            waitFor { events.createMapEvent(); events.activeEvents.isEmpty() }
            assertTrue(match.players.containsKey("ALPHA"))
        }
    }

    private fun survivalConfig(): Map<String, Any> {
        repeat(2) { i ->
            if (KineticDataEngine.session.drones.none { it.id == "KD-SURV$i" }) {
                KineticDataEngine.session.drones.add(KineticDataEngine.Drone(id = "KD-SURV$i", name = "SURV-$i", dnaSequence = "7A3C9E12B4D6F8A0${i}1B2C3D4E5F6A7B8"))
            }
        }
        val horde = GhostFleet("", "HORDE-DEVICE", "HORDE", 1L, listOf(GhostUnit("H1", "tank", "0123456789ABCDEF0123456789ABCDEF", 1, grid = emptyList())))
        return linkedMapOf("mode" to "survival_horde", "selectedDroneIds" to listOf("KD-SURV0", "KD-SURV1"),
            "enemyFleet" to JsonCodec().encode(horde), "battleStarted" to true)
    }

    @Test
    fun survivalHordeHoldsTheReactorAgainstWavesAndEndsWhenItFalls() {
        withMatchFromSavedConfig(survivalConfig(), 2) { match ->
            assertTrue(match.survivalHorde)
            match.tickGame()
            val reactor = match.physicsWorld.unitsById["reactor_core"]!!
            assertEquals(3500.0, reactor.health, 0.0)
            assertEquals("host", reactor.ownerId)
            fun opponents() = match.physicsWorld.unitsById.values.filter { it.ownerId == "opponent" && !it.destroyed && it.type != "projectile" }
            // A 4 s standoff contracts the kill zone and lands the loaded horde unit as a straggler.
            var tick = 0
            while (tick++ < 200 && opponents().isEmpty()) match.tickGame()
            val straggler = opponents().single()
            assertEquals("H1", straggler.droneId)
            // The horde is the host's foe, not its ally: their shots and targets reach each other.
            assertFalse(match.areAllied("host", "opponent"))
            assertTrue(match.ghostUnits.isEmpty())
            assertEquals(match.mapRadius * 0.82, match.heightScale, 1e-6)
            // Once it is down the field is clear: after the 8 s countdown the first wave of three lands.
            straggler.health = 0.0
            tick = 0
            while (tick++ < 1500 && match.waveNumber < 2) match.tickGame()
            assertEquals(2, match.waveNumber)
            assertEquals(3, opponents().size)
            assertFalse(match.gameOver)

            reactor.health = 0.0
            match.tickGame()
            assertTrue(match.gameOver)
            assertEquals("SURVIVAL", match.endReason)
            assertEquals("FLEET B", match.victorFleet)
            // The TV's state frame names the wave in play: the first, the one the reactor fell at.
            assertEquals(1, stateFrameTheTvReads(match).survivalWave)
        }
    }

    @Test
    fun aSurvivalWhoseEnemyFleetTextIsMalformedStillLaunchesOnGeneratedWaves() {
        withMatchFromSavedConfig(survivalConfig() + ("enemyFleet" to "{not a fleet"), 2) { match ->
            assertTrue(match.survivalHorde)
            assertTrue(match.ghostUnits.isEmpty())
            assertEquals(1, match.waveNumber)
        }
    }

    @Test
    fun aSurvivalLaunchedAgainOnTheSameServerRaisesAFreshReactorOnAClearedField() {
        withMatchFromSavedConfig(survivalConfig(), 2) { match ->
            // Ticked on the battle thread, as the service's own loop ticks it.
            val service = match.context as GameServerService
            fun tick() = runBlocking(service.dispatcher) { match.tickGame() }
            tick()
            match.physicsWorld.unitsById["reactor_core"]!!.health = 0.0
            tick()
            assertTrue(match.gameOver)
            // Launched again (the inspector's config carries forceReset): the last field is gone.
            val json = JsonCodec().encode(survivalConfig() + ("forceReset" to true))
            service.onStartCommand(Intent(service, GameServerService::class.java).putExtra("battle_config", json), 0, 1)
            val deadline = System.currentTimeMillis() + 10_000
            while (match.gameOver || match.phase != "ACTIVE" || match.physicsWorld.unitsById.values.count { it.ownerId == "host" } < 2) { assertTrue(System.currentTimeMillis() < deadline); Thread.sleep(20) }
            tick()
            assertFalse(match.gameOver)
            assertEquals(3500.0, match.physicsWorld.unitsById["reactor_core"]!!.health, 0.0)
            assertEquals(2, match.physicsWorld.unitsById.values.count { it.ownerId == "host" && it.type != "station" })
        }
    }

    @Test
    fun theCratesAClearedWaveDropsBounceActByTheirKindAndLastNinetySeconds() {
        withMatchFromSavedConfig(survivalConfig(), 2) { match ->
            fun opponents() = match.physicsWorld.unitsById.values.filter { it.ownerId == "opponent" && !it.destroyed && it.type != "projectile" }
            fun crates() = match.physicsWorld.unitsById.values.filter { it.id.startsWith("svcrate_") }
            // The host's units are kept whole while the horde fights them, so one is left to take a crate.
            fun tickGame() {
                match.physicsWorld.unitsById.values.filter { it.ownerId == "host" }.forEach { it.health = it.maxHealth }
                match.tickGame()
            }
            var tick = 0
            while (tick++ < 200 && opponents().isEmpty()) tickGame()
            opponents().forEach { it.health = 0.0 }
            while (tick++ < 1500 && match.waveNumber < 2) tickGame()
            // Clearing the second wave drops two crates by the reactor.
            opponents().forEach { it.health = 0.0 }
            while (tick++ < 1700 && crates().isEmpty()) tickGame()
            val (kept, left) = crates()
            // Each crate is set down far from the fight, so that no other unit takes it and no shot breaks it.
            kept.pos.set(kept.pos.x + 4000.0, 1.2, kept.pos.z)
            left.pos.set(left.pos.x - 4000.0, 1.2, left.pos.z)
            val world = match.physicsWorld
            // A crate lands and bounces before it settles.
            var fell = false
            var rose = false
            repeat(60) {
                world.step(0.05)
                if (kept.vel.y < 0.0) fell = true else if (fell && kept.vel.y > 0.0) rose = true
            }
            assertTrue(rose)
            // A host unit that reaches it gets what its kind gives.
            // (One deployed now: a single hit can down the 50 hp infantry the fight wore on.)
            val taker = match.formationController.spawnUnit(match.players["host"]!!, KineticDataEngine.session.drones.first { it.id == "KD-SURV0" }, "squad_host", null, null)!!
            taker.pos.set(kept.pos.x, kept.pos.y, kept.pos.z)
            taker.health = taker.maxHealth * 0.2
            taker.ammo = 0
            val health = taker.health
            val maxHealth = taker.maxHealth
            world.step(0.05)
            assertTrue(kept.destroyed)
            assertTrue(taker.health > health || taker.maxHealth > maxHealth || taker.ammo == taker.maxAmmo)
            // The crate nobody takes is gone after 90 s (the service's own loop steps the world too,
            // so the first look comes well before that).
            repeat(1000) { world.step(0.05) }
            assertFalse(left.destroyed)
            repeat(900) { world.step(0.05) }
            assertTrue(left.destroyed)
        }
    }
}
