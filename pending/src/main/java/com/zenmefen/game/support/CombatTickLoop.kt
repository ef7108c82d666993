/*
 * Runs an arena combat simulation in a loop, one tick about every 33 ms, for as long as the
 * coroutine scope stays active. Each tick takes snapshots of the activity's units and projectiles
 * and moves the projectiles. It drops any projectile that comes within 2.5 m of an enemy or leaves
 * the 85 m radius. Then each unit in turn respawns, moves and fires, with damage applied at once.
 * Results are written back into activity.spawnedUnits by snapshot index, so that list's order must
 * stay the same within a tick. Impact, respawn, shot and final sync calls run on Dispatchers.Main.
 */
package com.zenmefen.game.support

import android.util.Log
import com.zenmefen.game.client.VfxTestActivity
import com.zenmefen.game.server.PhysicsEngine.ProjectileSnapshot
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.random.Random

/**
 * Internal combat tick engine. Called conceptually at 30 Hz (33 ms per tick).
 */
private suspend fun CoroutineScope.runCombatTicks(activity: VfxTestActivity) {
    while (this.isActive) {
        delay(33) // Run at ~30 Hz
        // simulationTime counts ticks, not seconds, so the modulo checks below are in ticks: 150
        // ticks at 33 ms is about 5 s.
        activity.simulationTime++

        val currentUnits = activity.spawnedUnits.toList()
        val currentProjectiles = activity.physicsBodies.toList()

        // Skip processing if arena is empty
        if (currentUnits.isEmpty() && currentProjectiles.isEmpty()) {
            continue
        }

        var stateChanged = false
        // This matches the 33 ms delay, so a 65 m/s projectile moves 65 × 0.033 = 2.145 m per
        // tick.
        val dt = 0.033 // dt in seconds (1 / 30)

        // 1. Update Projectiles positions & resolve 85m bounds / contact collisions
        val survivedProjectiles = mutableListOf<ProjectileSnapshot>()
        for (proj in currentProjectiles) {
            if (proj.destroyed) continue

            // Calculate next positions
            val nextX = proj.x + (proj.vx * dt)
            val nextZ = proj.z + (proj.vz * dt)

            // Check collision with any unit belonging to opposing team
            val hitUnit = currentUnits.firstOrNull { u ->
                !u.destroyed && u.team != proj.team && hypot(u.x - nextX, u.z - nextZ) <= 2.5
            }

            // The hit test reads the tick-start snapshot and takes the first matching unit in list
            // order, not the nearest one. A projectile that hits is never added to
            // survivedProjectiles, so it is removed.
            if (hitUnit != null) {
                // Strike!
                withContext(Dispatchers.Main) {
                    WeaponImpactTask(hitUnit, nextX, nextZ, proj.type, activity)
                }
            } else {
                // Check bounds (85m arena radius)
                val distFromCenter = hypot(nextX, nextZ)
                // A projectile that misses but would land at (60, 61) is about 85.6 m from the
                // centre, so it is dropped.
                if (distFromCenter < 85.0) {
                    survivedProjectiles.add(proj.copy(x = nextX, z = nextZ))
                }
            }
        }

        // Replace physics projectiles state
        activity.physicsBodies.clear()
        // Projectiles fired in step 2 are appended after this replacement, so they first move on
        // the next tick.
        activity.physicsBodies.addAll(survivedProjectiles)
        // This flag is set only when at least one projectile survived.
        if (survivedProjectiles.isNotEmpty()) {
            stateChanged = true
        }

        // 2. Tactical AI maneuvers, target acquisition, and weapon fire
        for (index in currentUnits.indices) {
            val unit = currentUnits[index]
            if (unit.destroyed) {
                // Respawn logic: respawn destroyed units periodically
                if (activity.simulationTime % 150 == 0L) { // Respawn every ~5 seconds
                    val respawnX = when (unit.team) {
                        "ALPHA" -> Random.nextDouble(-35.0, -10.0)
                        "BRAVO" -> Random.nextDouble(10.0, 35.0)
                        "CHARLIE" -> Random.nextDouble(-20.0, 20.0)
                        else -> Random.nextDouble(-30.0, 30.0)
                    }
                    val respawnZ = Random.nextDouble(-25.0, 25.0)
                    // Fields not listed keep the dead unit's values.
                    val revived = unit.copy(
                        x = respawnX,
                        z = respawnZ,
                        hp = 1000.0,
                        maxHp = 1000.0,
                        destroyed = false,
                        lowHealth = false,
                        stance = "FULL_ASSAULT",
                        aiStatus = "FOCUS"
                    )
                    // The write uses the snapshot index, which relies on the live list keeping the
                    // same order.
                    activity.spawnedUnits[index] = revived
                    stateChanged = true

                    // Respawn cue on the main thread
                    withContext(Dispatchers.Main) {
                        // The pre-revive unit is passed here, not revived.
                        ResourceTask(activity, unit)
                    }
                }
                // A unit revived on this tick does not move or fire until the next tick.
                continue
            }

            // Units with stance NONE or HOLD_FIRE status skip combat behavior
            if (unit.stance == "NONE" || unit.aiStatus == "HOLD_FIRE") continue

            // A unit destroyed earlier in this tick neither moves nor fires.
            if (activity.spawnedUnits[index].destroyed) continue

            // Find nearest enemy
            val enemy = currentUnits.filter { it.team != unit.team && !it.destroyed }
                .minByOrNull { (it.x - unit.x) * (it.x - unit.x) + (it.z - unit.z) * (it.z - unit.z) }

            // Without a living unit from another team, this unit neither moves nor fires.
            if (enemy == null) continue

            val distX = enemy.x - unit.x
            val distZ = enemy.z - unit.z
            // The distance is clamped so that the divisions by dist below never divide by zero
            // when two units overlap.
            val dist = hypot(distX, distZ).let { if (it < 0.001) 0.001 else it }

            // Logs once every 60 ticks, about every 2 s.
            if (activity.simulationTime % 60L == 0L) {
                Log.d("SkirmishCombat", "[TICK ${activity.simulationTime}] ${unit.name} (${unit.team}) -> TARGET ${enemy.name} dist=${"%.1f".format(dist)}m HP=${unit.hp.toInt()}/1000")
            }

            // A. Maneuver/Orbital engagement (unless stance is "HOLD")
            if (unit.stance != "HOLD") {
                val speed = when (unit.type) {
                    "air" -> 12.0
                    "tank" -> 3.5
                    else -> 5.5
                }

                val ux = distX / dist
                val uz = distZ / dist

                // Alternate strafe direction by unit index
                val dir = if (index % 2 == 0) 1.0 else -1.0

                var dx: Double
                var dz: Double
                // Beyond 12 m the unit heads straight at the enemy. Closer in, 70% of its speed
                // goes along the perpendicular (-uz, ux), flipped by dir, and 30% goes forward.
                // With ux=1, uz=0, dir=1 and speed 5.5, dx ≈ 0.054 and dz ≈ 0.127.
                if (dist > 12.0) {
                    dx = ux * speed * dt
                    dz = uz * speed * dt
                } else {
                    val strafeRatio = 0.7
                    val forwardRatio = 0.3
                    dx = (-uz * strafeRatio * dir + ux * forwardRatio) * speed * dt
                    dz = (ux * strafeRatio * dir + uz * forwardRatio) * speed * dt
                }

                // The new position is based on the snapshot coordinates, but the live entry is
                // copied, so damage taken earlier this tick is kept. The heading is measured from
                // +z toward +x.
                activity.spawnedUnits[index] = activity.spawnedUnits[index].copy(x = unit.x + dx, z = unit.z + dz, heading = atan2(distX, distZ))
                stateChanged = true
            }

            // B. Weapon Fire
            val rateOfFire = when (unit.type) {
                "air" -> 8L
                else -> 16L
            }
            // Integer division: 40 units add 2, so air units fire every 10 ticks and the rest
            // every 18. Below 20 units nothing is added.
            val fireInterval = rateOfFire + (currentUnits.size / 20L) // Throttle fire rate as the unit count grows

            // Every unit with the same interval fires on the same ticks, but only when its target
            // is within 35 m.
            if (dist <= 35.0 && activity.simulationTime % fireInterval == 0L) {
                // Resolve applied damage instantly
                val targetIndex = activity.spawnedUnits.indexOfFirst { it.id == enemy.id }
                // The target is looked up by id in the live list, so several shooters on one tick
                // stack their damage on its current hp.
                if (targetIndex != -1) {
                    val target = activity.spawnedUnits[targetIndex]

                    // Damage amount
                    val dmgAmount = when (unit.type) {
                        "goliath" -> 25.0
                        "tank" -> 18.0
                        else -> 10.0
                    }

                    // Damage depends on the shooter's type, and hp is clamped at zero.
                    var newHp = target.hp - dmgAmount
                    if (newHp < 0.0) newHp = 0.0

                    // lowHealth is true only for hp from 0.1 to 250, so a destroyed target (hp 0)
                    // has it false.
                    activity.spawnedUnits[targetIndex] = target.copy(
                        hp = newHp,
                        destroyed = newHp <= 0.0,
                        lowHealth = 0.1 <= newHp && newHp <= 250.0
                    )
                    stateChanged = true

                    // Create a projectile
                    val unitVx = (distX / dist) * 65.0
                    // The projectile flies at 65 m/s toward where the target was at firing time
                    // and spawns 1.5 m ahead of the shooter.
                    val unitVz = (distZ / dist) * 65.0
                    val projType = when (unit.type) {
                        "tank" -> "heavy"
                        "air" -> "plasma"
                        else -> "standard"
                    }

                    // Damage has already been applied above, and this projectile carries a fixed
                    // damage of 10.0 whatever its type.
                    val newProjectile = ProjectileSnapshot(
                        id = "bullet_${System.currentTimeMillis()}_${Random.nextInt(10000)}",
                        x = unit.x + (distX / dist) * 1.5,
                        y = 1.2,
                        z = unit.z + (distZ / dist) * 1.5,
                        vx = unitVx,
                        vy = 0.0,
                        vz = unitVz,
                        type = projType,
                        team = unit.team,
                        destroyed = false,
                        scale = 1.0,
                        alpha = 1.0,
                        homing = false,
                        damage = 10.0
                    )
                    // With 80 or more projectiles, no new projectile is added, but the damage and
                    // the fire effect still happen.
                    if (activity.physicsBodies.size < 80) {
                        activity.physicsBodies.add(newProjectile)
                    }

                    // Hand the shot to the main thread
                    withContext(Dispatchers.Main) {
                        // isCritical is true when this shot brought the target to 0 hp.
                        val isCritical = newHp <= 0.0
                        WeaponFiredEffect(unit, unitVx, unitVz, projType, activity, isCritical, enemy)
                    }
                }
            }
        }

        // Emit the resolved combat simulation updates if changes have occurred
        if (stateChanged) {
            // At most one sync runs per tick, after all units have been processed.
            withContext(Dispatchers.Main) {
                CombatStateSync(activity)
            }
        }
    }
}
