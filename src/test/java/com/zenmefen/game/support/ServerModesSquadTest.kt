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

    private fun tankMatch(): MatchState {
        val match = MatchState(RuntimeEnvironment.getApplication())
        match.joinPlayer("host", "HOST", 0)
        match.joinPlayer("bot", "BOT", 1)
        match.generateMap(42L)
        match.launchMatch(true, true, 0, null)
        return match
    }

    private fun tank(match: MatchState, id: String, defense: Float) = match.formationController.spawnUnit(match.players["host"]!!,
        KineticDataEngine.Drone(id = id, name = id, coatAlloy = KineticDataEngine.Alloy.fromIndex(0), baseMass = 1.2f,
            baseDefense = defense, baseMobility = 50, dnaSequence = "7A3C9E12B4D6F8A001B2C3D4E5F6A7B8"), "squad_host", null, null)!!

    private fun shotAt(match: MatchState, shooter: com.zenmefen.game.support.Unit, target: com.zenmefen.game.support.Unit): com.zenmefen.game.support.Unit {
        val before = match.physicsWorld.unitsById.values.toList()
        match.formationController.tryFire(BodyAiState(ActionState.IDLE, null, null, 0), shooter, target)
        return match.physicsWorld.unitsById.values.first { it.type == "projectile" && before.none { b -> b === it } }
    }

    @Test
    fun aTanksChassisClassScalesTheDamageOfItsShots() {
        val match = tankMatch()
        // The DNA's second digit (A) makes the tank's chassis heavy.
        val heavy = tank(match, "KD-CH", 0.5f)
        val target = com.zenmefen.game.support.Unit("b1", Vec3(heavy.pos.x + 20.0, 0.0, heavy.pos.z), Vec3(), 0.0, 0.0, 0.0, 0.0, "tank", 0.0, null, -4)
        target.ownerId = "bot"
        match.physicsWorld.addUnit(target)
        val heavyShot = shotAt(match, heavy, target).health
        heavy.weightClass = 0
        val lightShot = shotAt(match, heavy, target).health
        // A heavy chassis hits for 1.8, a light one for 0.6.
        assertEquals(3.0, heavyShot / lightShot, 1e-9)
    }

    @Test
    fun aUnitsDefenseIsTheArmourThatBluntsTheShotsItTakes() {
        val match = tankMatch()
        val bare = tank(match, "KD-D0", 0.0f)
        val plated = tank(match, "KD-D1", 1.0f)
        val rifle = com.zenmefen.game.support.Unit("b1", Vec3(bare.pos.x + 20.0, 0.0, bare.pos.z), Vec3(), 0.0, 0.0, 0.0, 0.0, "infantry", 0.0, null, -4)
        rifle.ownerId = "bot"
        rifle.weaponType = "standard"
        rifle.ammo = 10
        rifle.dna = "0123456789ABCDEF0123456789ABCDEF"
        match.physicsWorld.addUnit(rifle)
        fun loss(target: com.zenmefen.game.support.Unit): Double {
            target.pos.set(bare.pos.x, bare.pos.y, bare.pos.z)
            val shot = shotAt(match, rifle, target)
            val damage = shot.health
            val before = target.health
            match.physicsWorld.resolveHit(shot, target)
            return (before - target.health) / damage
        }
        // Full armour takes 45% off a hit; the bare tank keeps the 0.1 floor of a defense level.
        assertEquals(0.55 / (1.0 - 0.1 * 0.45), loss(plated) / loss(bare), 1e-6)
    }
}
