/*
 * Plays host-versus-bot matches on map seed 42 through MatchState and its formationController to
 * check how the squad AI places, orders, moves and fights with units. A test usually calls
 * joinPlayer, generateMap and launchMatch in that order, fields a drone with spawnUnit, and
 * advances the match with tickGame. Commander orders go through applyCommand as maps whose action
 * is commander_command. Results are read back from formationController.unitStates, the physics
 * world's units and its snapshot. The damage tests read a shot's damage from the health of the
 * projectile that tryFire adds.
 */
package com.zenmefen.game.support

import com.zenmefen.game.KineticDataEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The AI's squads: where a squad's units land, the target its queue hands them and the commander's orders. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServerModesSquadTest {
    @Test
    fun aSquadLandsAtItsChargeStationAndItsUnitsTakeTheSquadsQueuedTarget() {
        // Both players join with their team index, the map comes from a fixed seed so nodes and
        // hexes fall in the same places each run, and only then does the match launch.
        val match = MatchState(RuntimeEnvironment.getApplication())
        match.joinPlayer("host", "HOST", 0)
        match.joinPlayer("bot", "BOT", 1)
        match.generateMap(42L)
        match.launchMatch(true, true, 0, null)
        val host = match.players["host"]!!
        val drone = KineticDataEngine.Drone(id = "KD-SQ", name = "SQ", coatAlloy = KineticDataEngine.Alloy.fromIndex(0),
            baseMass = 1.2f, baseDefense = 0.5f, baseMobility = 50, dnaSequence = "7A3C9E12B4D6F8A001B2C3D4E5F6A7B8")
        val ai = match.formationController
        // The hex key packs q into the high 32 bits and r into the low 32, as HexMath.hexToPoint
        // unpacks it below: (8L shl 32) or 3L is 34359738371, hex (8, 3).
        ai.deployChargeStation(host, "squad_host_7", (8L shl 32) or 3L, 1)
        // first throws NoSuchElementException if no CHARGE_STATION unit was placed, so a missing
        // station fails here rather than at the distance check.
        val station = match.physicsWorld.unitsById.values.first { it.role == "CHARGE_STATION" }
        val unit = ai.spawnUnit(host, drone, "squad_host_7", null, null)!!
        // The squad's units land on the hex of the squad's station.
        assertTrue(Math.hypot(unit.pos.x - station.pos.x, unit.pos.z - station.pos.z) < 3.0)

        val target = botTankNear(match, unit)
        // The queued id reaches the unit's state only after a tick, so tickGame runs before the
        // assertion.
        ai.enqueueEvent("squad_host_7", "b1")
        match.tickGame()
        // The squad's queued target becomes each member's kill target.
        assertEquals("b1", ai.unitStates[unit.id]!!.squadKillTargetId)
    }

    // The host's squad_host_7 at its charge station, with one unit, and a bot's unit b1.
    private fun squadAndTarget(): Triple<MatchState, com.zenmefen.game.support.Unit, com.zenmefen.game.support.Unit> {
        val match = MatchState(RuntimeEnvironment.getApplication())
        match.joinPlayer("host", "HOST", 0)
        match.joinPlayer("bot", "BOT", 1)
        match.generateMap(42L)
        match.launchMatch(true, true, 0, null)
        val drone = KineticDataEngine.Drone(id = "KD-SQ", name = "SQ", coatAlloy = KineticDataEngine.Alloy.fromIndex(0),
            baseMass = 1.2f, baseDefense = 0.5f, baseMobility = 50, dnaSequence = "7A3C9E12B4D6F8A001B2C3D4E5F6A7B8")
        match.formationController.deployChargeStation(match.players["host"]!!, "squad_host_7", (8L shl 32) or 3L, 1)
        val unit = match.formationController.spawnUnit(match.players["host"]!!, drone, "squad_host_7", null, null)!!
        val target = botTankNear(match, unit)
        // One tick runs before the fixture is returned, so each test starts after the AI has
        // ticked with the new unit and b1 on the field.
        match.tickGame()
        return Triple(match, unit, target)
    }

    /**
     * Builds a commander order: the pairs in keys follow action and command, so order("HOLD",
     * "unitId" to "u") gives {action=commander_command, command=HOLD, unitId=u}. A pair in keys
     * that reuses action or command replaces that entry.
     */
    private fun order(command: String, vararg keys: Pair<String, Any>) = mapOf("action" to "commander_command", "command" to command) + keys

    @Test
    fun theCommandersFocusFireAndHoldSetTheStanceTheAiPlaysAndOnlyForTheirOwnUnits() {
        val (match, unit, target) = squadAndTarget()
        val state = match.formationController.unitStates[unit.id]!!
        // The bot issues this order for the host's unit, so the stance staying NONE shows that an
        // order from a non-owner does not take effect.
        match.applyCommand("bot", order("FOCUS_FIRE", "targetId" to "b1", "unitIds" to listOf(unit.id)))
        assertEquals(MoveMode.NONE, state.stance)
        // The deck's focus fire: the AI fires on the target and the snapshot shows it.
        match.applyCommand("host", order("FOCUS_FIRE", "targetId" to "b1", "unitIds" to listOf(unit.id)))
        val fired = unit.shotsFired
        repeat(20) { match.tickGame() }
        assertEquals(ActionState.FOCUS_FIRE, state.state)
        assertTrue(unit.shotsFired > fired)
        assertEquals("b1", match.physicsWorld.snapshot().units.first { it.id == unit.id }.focusTargetId)
        // The TV's hold on one unit, then the squad panel's stance for the squad.
        match.applyCommand("host", order("HOLD", "unitId" to unit.id))
        repeat(20) { match.tickGame() }
        assertEquals(ActionState.HOLD_POST, state.state)
        // The distance while holding is the baseline that EVADE must grow by more than 1 m within
        // 20 ticks.
        val gap = Math.hypot(unit.pos.x - target.pos.x, unit.pos.z - target.pos.z)
        match.applyCommand("host", order("STANCE", "squadId" to "squad_host_7", "stance" to "EVADE"))
        repeat(20) { match.tickGame() }
        assertEquals(ActionState.EVADE, state.state)
        // Evading, the unit keeps its distance from the enemy.
        assertTrue(Math.hypot(unit.pos.x - target.pos.x, unit.pos.z - target.pos.z) > gap + 1.0)
        // The stance goes out in the physics snapshot.
        assertEquals("EVADE", match.physicsWorld.snapshot().units.first { it.id == unit.id }.stance)
    }

    @Test
    fun aForcedAttackSendsTheUnitsAtTheEnemyFiring() {
        val (match, unit, target) = squadAndTarget()
        val gap = Math.hypot(unit.pos.x - target.pos.x, unit.pos.z - target.pos.z)
        val fired = unit.shotsFired
        // activateBerserk is called with no arguments. This unit must then be in BERSERK, have
        // fired, and have closed on b1 by more than 1 m within 20 ticks.
        match.formationController.activateBerserk()
        repeat(20) { match.tickGame() }
        assertEquals(ActionState.BERSERK, match.formationController.unitStates[unit.id]!!.state)
        assertTrue(unit.shotsFired > fired && Math.hypot(unit.pos.x - target.pos.x, unit.pos.z - target.pos.z) < gap - 1.0)
    }

    @Test
    fun theFinishStanceFocusesTheNearestEnemy() {
        val (match, unit, _) = squadAndTarget()
        val near = com.zenmefen.game.support.Unit("ba", Vec3(unit.pos.x + 8.0, 0.0, unit.pos.z), Vec3(), 0.0, 0.0, 0.0, 0.0, "tank", 0.0, null, -4)
        near.ownerId = "bot"
        match.physicsWorld.addUnit(near)
        // FINISH is set by unitId rather than squadId, and five ticks are allowed for
        // focusTargetId to settle on the nearer enemy.
        match.applyCommand("host", order("STANCE", "unitId" to unit.id, "stance" to "FINISH"))
        repeat(5) { match.tickGame() }
        // ba stands 8 m off, b1 20 m.
        assertEquals("ba", match.formationController.unitStates[unit.id]!!.focusTargetId)
    }

    @Test
    fun aChampionshipFleetDronesStanceGoesOutInThePhysicsSnapshot() {
        val (match, unit, _) = squadAndTarget()
        // A unit without a stance goes out as NONE.
        assertEquals("NONE", match.physicsWorld.snapshot().units.first { it.id == unit.id }.stance)
        // This drone has only an id, a name and a ledger entry. applyStance must turn STANCE_GUARD
        // into the GUARD stance that the snapshot reports.
        val drone = KineticDataEngine.Drone(id = "KD-SQ", name = "SQ", ledger = mutableListOf("STANCE_GUARD"))
        match.championshipRules.applyStance(unit, drone)
        assertEquals("GUARD", match.physicsWorld.snapshot().units.first { it.id == unit.id }.stance)
    }

    @Test
    fun theTvsQueuedTargetBecomesTheSquadsKillTargetUntilItsTargetsAreCleared() {
        val (match, unit, _) = squadAndTarget()
        val state = match.formationController.unitStates[unit.id]!!
        match.applyCommand("host", order("QUEUE_TARGET", "squadId" to "squad_host_7", "targetId" to "b1"))
        match.tickGame()
        assertEquals("b1", state.squadKillTargetId)
        match.applyCommand("host", order("CLEAR_TARGETS", "squadId" to "squad_host_7"))
        repeat(20) { match.tickGame() }
        assertEquals(null, state.squadKillTargetId)
        // The check is that the whole commandQueues map is empty, not only squad_host_7's entry.
        assertTrue(match.formationController.commandQueues.isEmpty())
    }

    @Test
    fun theTvsMoveAndAPatrolTakeTheUnitToItsHexesAndARecallSendsItToItsStation() {
        val (match, unit, _) = squadAndTarget()
        val state = match.formationController.unitStates[unit.id]!!
        // The TV's map tap orders the squad it has selected.
        match.applyCommand("host", order("MOVE", "squadId" to "squad_host_7", "targetHex" to ((9L shl 32) or 3L).toString()))
        // No tick runs in between, so CAPTURE and the target hex are already set when applyCommand
        // returns.
        assertEquals(ActionState.CAPTURE, state.state)
        assertEquals((9L shl 32) or 3L, state.targetHex)
        val hexes = listOf((12L shl 32) or 3L, (8L shl 32) or 7L).map { it.toString() }
        match.applyCommand("host", order("PATROL", "patrolHexes" to hexes, "unitIds" to listOf(unit.id)))
        val first = HexMath.hexToPoint(12, 3)
        // Distance to the first patrol hex, (12, 3), before ticking. After 60 ticks the unit must
        // be more than 5 m closer.
        val before = Math.hypot(unit.pos.x - first.x, unit.pos.z - first.z)
        repeat(60) { match.tickGame() }
        // The unit heads for the first hex of its route.
        assertEquals(ActionState.PATROL_ENVELOPE, state.state)
        assertTrue(Math.hypot(unit.pos.x - first.x, unit.pos.z - first.z) < before - 5.0)
        match.applyCommand("host", order("RECALL", "squadId" to "squad_host_7"))
        // The loop is capped at 600 ticks, so a unit that never reaches RECALLING fails the
        // assertion below instead of hanging the test.
        var tick = 0
        // At its station the unit goes down to leave the field.
        while (tick++ < 600 && state.state != ActionState.RECALLING) match.tickGame()
        assertEquals(ActionState.RECALLING, state.state)
    }

    @Test
    fun aRecalledUnitWithoutAStationGoesBackToItsPlayersHomeHex() {
        val match = MatchState(RuntimeEnvironment.getApplication())
        match.joinPlayer("host", "HOST", 0)
        match.joinPlayer("bot", "BOT", 1)
        match.generateMap(42L)
        match.launchMatch(true, true, 0, null)
        val drone = KineticDataEngine.Drone(id = "KD-SQ", name = "SQ", coatAlloy = KineticDataEngine.Alloy.fromIndex(0),
            baseMass = 1.2f, baseDefense = 0.5f, baseMobility = 50, dnaSequence = "7A3C9E12B4D6F8A001B2C3D4E5F6A7B8")
        // Spawned under squad_host, for which no charge station was deployed in this match.
        val unit = match.formationController.spawnUnit(match.players["host"]!!, drone, "squad_host", null, null)!!
        // The unit lands at its player's spawn direction, then stands at the map's centre.
        val home = Vec3(unit.pos.x, 0.0, unit.pos.z)
        // More than 30 m out, so moving the unit to the centre leaves a real distance back to its
        // home.
        assertTrue(Math.hypot(home.x, home.z) > 30.0)
        unit.pos.set(0.0, unit.pos.y, 0.0)
        match.applyCommand("host", order("RECALL", "unitId" to unit.id))
        // With no station of its side, the unit returns to base: its player's home hex.
        var nearest = Double.MAX_VALUE
        // The closest approach over 300 ticks is kept rather than the final distance, so a unit
        // that reaches home and then moves on still passes.
        repeat(300) {
            match.tickGame()
            nearest = minOf(nearest, Math.hypot(unit.pos.x - home.x, unit.pos.z - home.z))
        }
        assertTrue(nearest < 3.0)
    }

    @Test
    fun aFieldedInterceptorFliesOnAFullTankRatherThanLandingOutOfFuel() {
        val match = MatchState(RuntimeEnvironment.getApplication())
        match.joinPlayer("host", "HOST", 0)
        match.joinPlayer("bot", "BOT", 1)
        match.generateMap(42L)
        match.launchMatch(true, true, 0, null)
        // A lighter, faster drone than the squad tests' one, which spawnUnit must field as an
        // interceptor.
        val drone = KineticDataEngine.Drone(id = "KD-IC", name = "IC", coatAlloy = KineticDataEngine.Alloy.fromIndex(0),
            baseMass = 0.5f, baseDefense = 0.5f, baseMobility = 80, dnaSequence = "7A3C9E12B4D6F8A001B2C3D4E5F6A7B8")
        val unit = match.formationController.spawnUnit(match.players["host"]!!, drone, "squad_host", null, null)!!
        assertEquals("interceptor", unit.type)
        repeat(20) { match.tickGame() }
        // Neither an emergency landing nor a turn back to refuel: it took the field on a full tank.
        val state = match.formationController.unitStates[unit.id]!!.state
        assertTrue(state != ActionState.GROUNDED && state != ActionState.REFUEL)
    }

    @Test
    fun theSquadPanelsAltitudeRaisesTheSquadsAirUnits() {
        val (match, unit, _) = squadAndTarget()
        // An air unit 10 m from the tank, given squadId squad_host_7 so that the squad's ALTITUDE
        // order covers it.
        val air = com.zenmefen.game.support.Unit("a1", Vec3(unit.pos.x, 0.0, unit.pos.z + 10.0), Vec3(), 0.0, 0.0, 0.0, 0.0, "air", 0.0, null, -4)
        air.type = "air"
        air.ownerId = "host"
        air.squadId = "squad_host_7"
        match.physicsWorld.addUnit(air)
        match.tickGame()
        // altDelta is a Float, 6.0f. The check allows 2 m below that rise and measures height
        // above getGroundHeight, not above y = 0.
        match.applyCommand("host", order("ALTITUDE", "squadId" to "squad_host_7", "altDelta" to 6.0f))
        repeat(80) { match.tickGame() }
        assertTrue(air.pos.y - match.getGroundHeight(air.pos.x, air.pos.z) > 4.0)
    }

    private fun tankMatch(): MatchState {
        val match = MatchState(RuntimeEnvironment.getApplication())
        match.joinPlayer("host", "HOST", 0)
        match.joinPlayer("bot", "BOT", 1)
        match.generateMap(42L)
        match.launchMatch(true, true, 0, null)
        return match
    }

    @Test
    fun aTankWithABoughtRespawnComesBackOnceWhereItLanded() {
        val match = tankMatch()
        // The upgrade's RESPAWNS_1 in the drone's ledger.
        val unit = match.formationController.spawnUnit(match.players["host"]!!,
            KineticDataEngine.Drone(id = "KD-RS", name = "RS", coatAlloy = KineticDataEngine.Alloy.fromIndex(0), baseMass = 1.2f, baseDefense = 0.5f,
                baseMobility = 50, dnaSequence = "7A3C9E12B4D6F8A001B2C3D4E5F6A7B8", ledger = mutableListOf("RESPAWNS_1")), "squad_host", null, null)!!
        // A copy, because unit.pos is a mutable Vec3 that moves with the unit.
        val landed = Vec3(unit.pos.x, unit.pos.y, unit.pos.z)
        // Away from the origin, so a respawn at the map centre would fail the final distance
        // check.
        assertTrue(Math.hypot(landed.x, landed.z) > 5.0)
        unit.health = 0.0
        var tick = 0
        // Ticks until the one bought respawn is spent, capped at 400 so a unit that never comes
        // back fails the assertions instead of looping.
        while (tick++ < 400 && unit.respawnsLeft > 0) match.tickGame()
        // Shot down, it lies downed, dies and re-enters at full health where it landed.
        assertEquals(0, unit.respawnsLeft)
        assertTrue(match.physicsWorld.unitsById.containsKey(unit.id) && !unit.destroyed)
        assertEquals(unit.maxHealth, unit.health, 1e-9)
        assertTrue(Math.hypot(unit.pos.x - landed.x, unit.pos.z - landed.z) < 1.0)
    }

    /**
     * Fields a host tank under squad_host in which only baseDefense varies. The id is a parameter
     * so that several tanks can share one match.
     */
    private fun tank(match: MatchState, id: String, defense: Float) = match.formationController.spawnUnit(match.players["host"]!!,
        KineticDataEngine.Drone(id = id, name = id, coatAlloy = KineticDataEngine.Alloy.fromIndex(0), baseMass = 1.2f,
            baseDefense = defense, baseMobility = 50, dnaSequence = "7A3C9E12B4D6F8A001B2C3D4E5F6A7B8"), "squad_host", null, null)!!

    /**
     * Fires once with a fresh IDLE state, so no earlier cooldown blocks the shot, and returns the
     * projectile that call added. Its health is the shot's damage.
     */
    private fun shotAt(match: MatchState, shooter: com.zenmefen.game.support.Unit, target: com.zenmefen.game.support.Unit): com.zenmefen.game.support.Unit {
        val before = match.physicsWorld.unitsById.values.toList()
        match.formationController.tryFire(BodyAiState(ActionState.IDLE, null, null, 0), shooter, target)
        // A projectile counts as new when no unit in the list taken before firing is the same
        // object, so shots still in flight are skipped. first throws if tryFire fired nothing.
        return match.physicsWorld.unitsById.values.first { it.type == "projectile" && before.none { b -> b === it } }
    }

    // The bot's tank b1, 20 m east of unit.
    private fun botTankNear(match: MatchState, unit: com.zenmefen.game.support.Unit): com.zenmefen.game.support.Unit {
        // b1 is a tank at ground height, 20 m east of unit. Setting ownerId to bot puts it on the
        // other side.
        val target = com.zenmefen.game.support.Unit("b1", Vec3(unit.pos.x + 20.0, 0.0, unit.pos.z), Vec3(), 0.0, 0.0, 0.0, 0.0, "tank", 0.0, null, -4)
        target.ownerId = "bot"
        match.physicsWorld.addUnit(target)
        return target
    }

    @Test
    fun aTanksMobilityPowerIsTheTonnageThatDrivesIt() {
        val match = tankMatch()
        // Fields a fresh tank, overrides its mobility, stops it, tracks a point 60 m east and runs
        // one 0.05 s physics step. The horizontal speed after that step measures the drive.
        fun speedAfterAStep(mobility: Double): Double {
            val unit = tank(match, "KD-M${mobility.toInt()}", 0.5f)
            unit.mobility = mobility
            unit.vel.set(0.0, 0.0, 0.0)
            AiEngine.updateTrackingPoint(unit, Vec3(unit.pos.x + 60.0, unit.pos.y, unit.pos.z), null)
            match.physicsWorld.step(0.05)
            return Math.hypot(unit.vel.x, unit.vel.z)
        }
        // The drive scales as (mobility / 50)^1.5, floored at 18.
        val strong = speedAfterAStep(100.0)
        val weak = speedAfterAStep(18.0)
        // By that scaling, (100/50)^1.5 ≈ 2.83 against (18/50)^1.5 ≈ 0.216, a ratio near 13, so
        // the factor of 5 leaves wide slack.
        assertTrue("$strong vs $weak", strong > 5.0 * weak)
    }

    @Test
    fun aTanksChassisClassScalesTheDamageOfItsShots() {
        val match = tankMatch()
        // The DNA's second digit (A) makes the tank's chassis heavy.
        val heavy = tank(match, "KD-CH", 0.5f)
        val target = botTankNear(match, heavy)
        val heavyShot = shotAt(match, heavy, target).health
        // Only the chassis class changes between the two shots: the shooter, the target and their
        // positions stay the same.
        heavy.weightClass = 0
        val lightShot = shotAt(match, heavy, target).health
        // A heavy chassis hits for 1.8, a light one for 0.6.
        assertEquals(3.0, heavyShot / lightShot, 1e-9)
    }

    @Test
    fun aTanksMountedWeaponPartAndItsOverclockSetTheDamageOfItsShots() {
        val match = tankMatch()
        val bare = tank(match, "KD-W0", 0.5f)
        // The VLS Missile Pod (600 damage) at O/C 4 in the tank's armament rail.
        val armed = match.formationController.spawnUnit(match.players["host"]!!,
            KineticDataEngine.Drone(id = "KD-W1", name = "KD-W1", coatAlloy = KineticDataEngine.Alloy.fromIndex(0), baseMass = 1.2f,
                baseDefense = 0.5f, baseMobility = 50, dnaSequence = "7A3C9E12B4D6F8A001B2C3D4E5F6A7B8",
                grid = MutableList(36) { if (it == 9) "wpn_missile:4:0" else "" }), "squad_host", null, null)!!
        val target = botTankNear(match, bare)
        // A bare tank's gun hits for 500; the pod's 600 is raised by its overclock.
        val ratio = shotAt(match, armed, target).health / shotAt(match, bare, target).health
        // The expected ratio is 600 over 500, that is 1.2, times the overclock multiplier
        // ForgeGrid.oilMult(4).
        assertEquals(600 * com.zenmefen.game.domain.ForgeGrid.oilMult(4) / 500.0, ratio, 1e-6)
    }

    @Test
    fun aFieldedUnitsPartsGoOutAsItsSnapshotItems() {
        val match = tankMatch()
        val grid = MutableList(36) { if (it == 9) "wpn_railgun:2:0" else "" }
        val unit = match.formationController.spawnUnit(match.players["host"]!!,
            KineticDataEngine.Drone(id = "KD-IT", name = "KD-IT", coatAlloy = KineticDataEngine.Alloy.fromIndex(0), baseMass = 1.2f,
                baseDefense = 0.5f, baseMobility = 50, dnaSequence = "7A3C9E12B4D6F8A001B2C3D4E5F6A7B8", grid = grid), "squad_host", null, null)!!
        // The screens mount the unit's parts from its items, and a unit shot down drops a weapon of them.
        assertEquals(grid, match.physicsWorld.snapshot().units.single { it.id == unit.id }.items)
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
        // Moves the target onto bare's spot so that both tanks take the same shot at the same
        // range, resolves the hit directly, and returns the health lost per point of shot damage.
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

    @Test
    fun infantryInThePortalsFirstZoneTakesSevenTenthsOfAHit() {
        val match = tankMatch()
        val tank = tank(match, "KD-PZ", 0.5f)
        val rifle = com.zenmefen.game.support.Unit("b1", Vec3(tank.pos.x + 20.0, 0.0, tank.pos.z), Vec3(), 0.0, 0.0, 0.0, 0.0, "infantry", 0.0, null, -4)
        rifle.type = "infantry"
        rifle.ownerId = "bot"
        match.physicsWorld.addUnit(rifle)
        fun loss(): Double {
            // Health is reset to a million before every shot, so the rifle never dies and each
            // loss starts from the same value.
            rifle.maxHealth = 1.0e6
            rifle.health = 1.0e6
            match.physicsWorld.resolveHit(shotAt(match, tank, rifle), rifle)
            return 1.0e6 - rifle.health
        }
        val open = loss()
        // The portals' zone 0, 100 m east of the centre, then back in the tank's range.
        val near = Vec3(rifle.pos.x, rifle.pos.y, rifle.pos.z)
        rifle.pos.set(100.0, 0.0, 10.0)
        // Applies portal effects once, for a 0.05 s step at tick 1, with the rifle inside zone 0.
        // The rifle then returns to its spot, so the range stays the same.
        BattleEffectRules.applyPortalEffects(listOf(rifle), 0.05f, 1L, match)
        rifle.pos.set(near.x, near.y, near.z)
        assertEquals(0.7, loss() / open, 1e-6)
    }

    @Test
    fun aTankWhoseTurretIsShotAwayHoldsItsFire() {
        val match = tankMatch()
        val tank = tank(match, "KD-TU", 0.5f)
        val target = botTankNear(match, tank)
        // The physics' hit that takes the turret's part health to zero.
        tank.partHealth["TURRET"] = 0.0
        match.formationController.tryFire(BodyAiState(ActionState.IDLE, null, null, 0), tank, target)
        assertEquals(0, tank.shotsFired)
    }

    // A host and a medium bot on map 42, sixty ticks in: the bot has deployed its first squad.
    private fun matchAfterTheBotsFirstSquad(): MatchState {
        val match = MatchState(RuntimeEnvironment.getApplication())
        match.joinPlayer("host", "HOST", 0)
        // The host's roster gets one drone before launch, and the bot joins as a medium lobby
        // player instead of through joinPlayer.
        match.players["host"]!!.units = arrayListOf(KineticDataEngine.Drone(id = "KD-SQ", name = "SQ", coatAlloy = KineticDataEngine.Alloy.fromIndex(0),
            baseMass = 1.2f, baseDefense = 0.5f, baseMobility = 50, dnaSequence = "7A3C9E12B4D6F8A001B2C3D4E5F6A7B8"))
        match.addLobbyPlayer("bot", 1, "BOT", "medium")
        match.generateMap(42L)
        match.launchMatch(true, true, 0, null)
        repeat(60) { match.tickGame() }
        return match
    }

    @Test
    fun aBotsSquadTakesATeamColourAsItsSquadColour() {
        val match = matchAfterTheBotsFirstSquad()
        // The bot deploys a squad from its material; its units carry a colour of the team palette.
        val squad = match.physicsWorld.unitsById.values.filter { it.squadId == "squad_bot_0" }
        assertEquals(3, squad.size)
        // TEAM_COLORS is the server's palette, and every squad member's color must be one of its
        // entries.
        assertTrue(squad.all { it.color in com.zenmefen.game.server.TEAM_COLORS })
    }

    @Test
    fun aBotsSquadLandsOnTheResourceNodeNearestItsHome() {
        val match = matchAfterTheBotsFirstSquad()
        // The bot's ownerId holds its home hex key, unpacked the same way: q from the high 32
        // bits, r from the low 32.
        val homeHex = match.players["bot"]!!.ownerId!!
        val home = HexMath.hexToPoint((homeHex shr 32).toInt(), homeHex.toInt())
        // Squared distance is enough to order the nodes without a square root. The !! fails the
        // test if the map has no nodes.
        val nearest = match.resourceNodes.entries.values.minByOrNull { it.center.distanceSquared(home) }!!.center
        val squad = match.physicsWorld.unitsById.values.filter { it.squadId == "squad_bot_0" }
        assertEquals(3, squad.size)
        // spawnPos is checked rather than pos, because after 60 ticks the units may have moved off
        // the node. Each must have landed within 6 m of the node's centre.
        assertTrue(squad.all { Math.hypot(it.spawnPos!!.x - nearest.x, it.spawnPos!!.z - nearest.z) < 6.0 })
    }
}
