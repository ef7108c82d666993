/*
 * Polls a drone every 200 ms for up to 60 000 ms. Once the drone is within 5 units of the target
 * on the x/z plane, it claims the first free of 12 crate slots in the salvage tracker's parallel
 * arrays and fills that slot. It then broadcasts a LOOT_DROP effect and an announcement. The task
 * drops at most one crate per run.
 */
package com.zenmefen.game.support

import com.zenmefen.game.server.Vector3Snapshot
import com.zenmefen.game.server.VfxBroadcast
import kotlinx.coroutines.delay

class AmmoDropTask(
    private val world: WorldState,
    private val dropId: String,
    private val posX: Double,
    private val posZ: Double,
    private val dropSpec: BuffState,
) {
    suspend fun run() {
        // The deadline is fixed once. It is checked before the proximity test, so a drone that
        // arrives late drops nothing.
        val deadline = System.currentTimeMillis() + 60000L
        while (true) {
            val now = System.currentTimeMillis()
            if (now >= deadline) return
            // The drone is looked up fresh on each poll. If it is missing or marked removed, the
            // task ends quietly with no drop or message.
            val drone = world.match.droneRegistry.byId[dropId] ?: return
            if (drone.removed) return
            val pos = drone.position
            val dx = pos.x - posX
            val dz = pos.z - posZ
            // Drop once the drone is within 5 units of the target on the ground plane.
            if (dz * dz + dx * dx <= 25.0) {
                val waveMgr = world.match.salvageTracker.value as SalvageTracker
                val droneType = dropSpec.supplyType
                val cratePos = drone.position
                val x = cratePos.x.toFloat()
                val y = cratePos.y.toFloat()
                val z = cratePos.z.toFloat()
                val crateActive = waveMgr.active
                var crateSlot: Int? = null
                // First-fit scan over indices 0 to 11 only. For example, if slots 0 to 2 are
                // active, slot 3 is claimed.
                for (i in 0 until 12) {
                    if (crateActive[i]) continue
                    crateSlot = i
                    break
                }
                if (crateSlot == null) {
                    waveMgr.threatWave.announce("AMMO DROP FAILED: airspace saturated")
                    return
                }
                crateActive[crateSlot] = true
                waveMgr.landed[crateSlot] = false
                waveMgr.posX[crateSlot] = x
                waveMgr.posY[crateSlot] = y
                waveMgr.posZ[crateSlot] = z
                waveMgr.types[crateSlot] = droneType
                waveMgr.timers[crateSlot] = 180
                val healAmount = 2700
                waveMgr.healAmounts[crateSlot] = healAmount
                waveMgr.radii[crateSlot] = 40.0f
                val speed = 180.0f
                // Fall time is height divided by 180, so a crate at y = 90 gets 0.5.
                waveMgr.fallTimes[crateSlot] = y / speed
                val broadcastPayload = VfxBroadcast(
                    "LOOT_DROP",
                    Vector3Snapshot(x, y, z),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    524284,
                )
                val threatWave = waveMgr.threatWave
                val broadcaster = threatWave.match.broadcaster
                // Without a broadcaster the effect is skipped, but the announcement still runs.
                broadcaster?.broadcast(broadcastPayload, "vfx")
                threatWave.announce("SUPPLY AWAY: ammo crate descending")
                return
            }
            delay(200L)
        }
    }
}
