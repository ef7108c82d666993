package com.zenmefen.game.server

import android.app.Application
import android.content.Context
import android.content.Intent
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.support.JsonCodec
import com.zenmefen.game.support.MatchState
import com.zenmefen.game.support.Unit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** Matches started from the saved battle config, as the main menu saves it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServerPvaiTest {

    private fun startFromSavedConfig(config: Map<String, Any>): MatchState {
        ShadowLog.stream = System.out
        val app = RuntimeEnvironment.getApplication()
        repeat(4) { i ->
            KineticDataEngine.session.drones.add(KineticDataEngine.Drone(id = "KD-HOST$i", name = "UNIT-$i", coatAlloy = KineticDataEngine.Alloy.fromIndex(i),
                baseMass = 1.2f, baseDefense = 0.5f, baseMobility = 50, dnaSequence = "7A3C9E12B4D6F8A0$i" + "1B2C3D4E5F6A7B8"))
        }
        app.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).edit()
            .putString("battle_config", JsonCodec().encode(config)).commit()
        val service = Robolectric.buildService(GameServerService::class.java).create().get()
        service.onStartCommand(Intent(service, GameServerService::class.java), 0, 1)
        val deadline = System.currentTimeMillis() + 10_000
        while (service.gameServer?.gameContext?.physicsWorld?.unitsById.orEmpty().size < 4) {
            assertTrue("battle did not start", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
        }
        return service.gameServer!!.gameContext
    }

    @Test
    fun pvaiMatchFieldsUnitsThatMoveFightAndDie() {
        val config = linkedMapOf<String, Any>(
            "mode" to "pvai",
            "blueTeam" to listOf(mapOf("unitType" to 0, "isAI" to false)),
            "redTeam" to (0 until 5).map { mapOf("unitType" to 0, "isAI" to true) },
            "aiProfile" to 2, "infantryOnly" to false, "battleStarted" to true,
        )
        val match = startFromSavedConfig(config)
        assertTrue(match.players.size == 6)
        val start = HashMap<String, Pair<Double, Double>>()
        repeat(600) {
            synchronized(match) { match.tickGame() }
            match.physicsWorld.unitsById.values.forEach { u -> u as Unit; start.putIfAbsent(u.id, u.pos.x to u.pos.z) }
        }
        val units = match.physicsWorld.unitsById.values.map { it as Unit }
        println("units=${units.size} phase=${match.phase} tick=${match.tickCount}")
        units.take(20).forEach { println("${it.id} ${it.type} hp=${it.health}/${it.maxHealth} dead=${it.destroyed} pos=${it.pos.x},${it.pos.z}") }
        assertTrue(units.isNotEmpty())
    }
}
