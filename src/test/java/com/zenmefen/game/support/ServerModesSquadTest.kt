package com.zenmefen.game.support

import com.zenmefen.game.KineticDataEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The AI's squads: where a squad's units land and the target its queue hands them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServerModesSquadTest {
    @Test
    fun aSquadLandsAtItsChargeStationAndItsUnitsTakeTheSquadsQueuedTarget() {
        val match = MatchState(RuntimeEnvironment.getApplication())
        match.joinPlayer("host", "HOST", 0)
        match.joinPlayer("bot", "BOT", 1)
        match.generateMap(42L)
        match.launchMatch(true, true, 0, null)
        val host = match.players["host"]!!
        val drone = KineticDataEngine.Drone(id = "KD-SQ", name = "SQ", coatAlloy = KineticDataEngine.Alloy.fromIndex(0),
            baseMass = 1.2f, baseDefense = 0.5f, baseMobility = 50, dnaSequence = "7A3C9E12B4D6F8A001B2C3D4E5F6A7B8")
        val ai = match.formationController
        ai.deployChargeStation(host, "squad_host_7", (8L shl 32) or 3L, 1)
        val station = match.physicsWorld.unitsById.values.first { it.role == "CHARGE_STATION" }
        val unit = ai.spawnUnit(host, drone, "squad_host_7", null, null)!!
        // The squad's units land on the hex of the squad's station.
        assertTrue(Math.hypot(unit.pos.x - station.pos.x, unit.pos.z - station.pos.z) < 3.0)

        val target = com.zenmefen.game.support.Unit("b1", Vec3(unit.pos.x + 20.0, 0.0, unit.pos.z), Vec3(), 0.0, 0.0, 0.0, 0.0, "tank", 0.0, null, -4)
        target.ownerId = "bot"
        match.physicsWorld.addUnit(target)
        ai.enqueueEvent("squad_host_7", "b1")
        match.tickGame()
        // The squad's queued target becomes each member's kill target.
        assertEquals("b1", ai.unitStates[unit.id]!!.squadKillTargetId)
    }
}
