/*
 * Defines the serializable records a physics step exchanges (per-type unit tuning, world constants
 * and per-tick snapshots of units, projectiles, smog, crates, burn patches and impacts) plus a
 * uniform-grid broad phase over units. SpatialHashGrid is rebuilt each step: clear() empties its
 * cell lists, insert() files each unit into every cell its square footprint touches, then query()
 * or querySweep() gather nearby units into a HashSet owned by the caller. Cell keys pack two
 * signed cell indices into one Long, so lookups need no temporary key objects. Results are
 * candidates only, because no distance test is done here.
 */
package com.zenmefen.game.server

import com.zenmefen.game.support.Unit
import java.util.HashSet
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serves as a namespace: every shown member is a nested, non-inner type, so none of them needs a
 * PhysicsEngine instance.
 */
class PhysicsEngine {

    companion object
    /**
     * crates, burns and impacts default to empty lists, so decoding input that lacks those keys
     * still succeeds, while the first five fields must be present.
     */
    @Serializable
    data class PhysicsSnapshot(
        val timestamp: Long,
        val tick: Long,
        val units: List<UnitSnapshot>,
        val projectiles: List<ProjectileSnapshot>,
        val smogClouds: List<SmogSnapshot>,
        val crates: List<CrateSnapshot> = emptyList(),
        val burns: List<BurnPatchSnapshot> = emptyList(),
        val impacts: List<ImpactSnapshot> = emptyList()
    )

    @Serializable
    data class SmogSnapshot(
        val id: String,
        val x: Double,
        val y: Double,
        val z: Double,
        val radius: Double, 
        val density: Double
    )

    /**
     * cellSize is the world width of a cell on both X and Z and must be positive for the floor
     * divisions to yield usable indices. Y is never read, so units stacked vertically share cells.
     */
    class SpatialHashGrid(val cellSize: Double) {
        /**
         * Keys are kept sorted and found by binary search. Entries stay mapped after clear(), so
         * the map holds every cell ever touched.
         */
        private val grid = android.util.LongSparseArray<ArrayList<Unit>>()
        
        // Pool de listas: se toma de aquí antes de crear una lista nueva para una celda
        private val listPool = java.util.ArrayDeque<ArrayList<Unit>>()

        // Hashing Rápido de XZ a un único Long
        // Evita asignación de objetos Pair o strings temporales
        private fun getHash(x: Double, z: Double): Long {
            // The mask keeps only the low 32 bits, so a negative Z cell cannot spill into the X
            // half: cellZ = -1 becomes 0xFFFFFFFF rather than all 64 bits set.
            val cellX = kotlin.math.floor(x / cellSize).toLong() and 0xFFFFFFFFL
            val cellZ = kotlin.math.floor(z / cellSize).toLong() and 0xFFFFFFFFL
            // X goes in the high half and Z in the low half, so cell (1, -1) is
            // 0x00000001_FFFFFFFF. insert and both queries build the same key inline from Int
            // indices, because shl 32 discards the sign extension of cx.
            return (cellX shl 32) or cellZ
        }
        
        /**
         * Counts mapped cells, including those left empty by clear().
         */
        fun cellCount(): Int = grid.size()

        fun clear() {
            for (i in 0 until grid.size()) {
                // Lists are emptied in place and left in the map, so the next insert into that
                // cell reuses the list and its capacity.
                grid.valueAt(i).clear() // No romper reservas de la pool LongSparse
            }
        }

        fun insert(body: Unit) {
            // The footprint is the square x±radius by z±radius. Example: cellSize 4, x = 3.8,
            // radius 0.5 gives floor(3.3/4) = 0 and floor(4.3/4) = 1, so the body spans columns 0
            // and 1.
            val minCellX = kotlin.math.floor((body.pos.x - body.radius) / cellSize).toInt()
            val maxCellX = kotlin.math.floor((body.pos.x + body.radius) / cellSize).toInt()
            val minCellZ = kotlin.math.floor((body.pos.z - body.radius) / cellSize).toInt()
            val maxCellZ = kotlin.math.floor((body.pos.z + body.radius) / cellSize).toInt()

            // A body covering k columns and m rows is appended to k×m lists. Inserting it again
            // before clear() adds it twice to those lists.
            for (cx in minCellX..maxCellX) {
                for (cz in minCellZ..maxCellZ) {
                    val hash = (cx.toLong() shl 32) or (cz.toLong() and 0xFFFFFFFFL)
                    var list = grid.get(hash)
                    if (list == null) {
                        list = listPool.pollLast() ?: java.util.ArrayList<Unit>()
                        grid.put(hash, list)
                    }
                    list.add(body)
                }
            }
        }

        /**
         * output is not cleared, so results accumulate across calls. A unit met in several cells
         * appears once because output is a set.
         */
        fun query(body: Unit, output: HashSet<Unit>) {
            val minCellX = kotlin.math.floor((body.pos.x - body.radius) / cellSize).toInt()
            val maxCellX = kotlin.math.floor((body.pos.x + body.radius) / cellSize).toInt()
            val minCellZ = kotlin.math.floor((body.pos.z - body.radius) / cellSize).toInt()
            val maxCellZ = kotlin.math.floor((body.pos.z + body.radius) / cellSize).toInt()

            for (cx in minCellX..maxCellX) {
                for (cz in minCellZ..maxCellZ) {
                    val hash = (cx.toLong() shl 32) or (cz.toLong() and 0xFFFFFFFFL)
                    val list = grid.get(hash)
                    if (list != null) {
                        for (i in list.indices) {
                            val u = list[i]
                            // Exclusion is by id, so any other unit carrying the same id as body
                            // is dropped too.
                            if (u.id != body.id) {
                                output.add(u)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Covers the box around the segment from (x0,z0) to (x1,z1), widened by pad. Example: x0 =
         * 10, x1 = 2, pad = 1 gives X from 1 to 11, which is columns 0 to 2 when cellSize is 4.
         */
        fun querySweep(x0: Double, z0: Double, x1: Double, z1: Double, pad: Double, out: HashSet<Unit>) {
            val minX = kotlin.math.min(x0, x1) - pad
            val maxX = kotlin.math.max(x0, x1) + pad
            val minZ = kotlin.math.min(z0, z1) - pad
            val maxZ = kotlin.math.max(z0, z1) + pad

            val minCx = kotlin.math.floor(minX / cellSize).toInt()
            val maxCx = kotlin.math.floor(maxX / cellSize).toInt()
            val minCz = kotlin.math.floor(minZ / cellSize).toInt()
            val maxCz = kotlin.math.floor(maxZ / cellSize).toInt()

            for (cx in minCx..maxCx) {
                for (cz in minCz..maxCz) {
                    val hash = (cx.toLong() shl 32) or (cz.toLong() and 0xFFFFFFFFL)
                    val list = grid.get(hash)
                    if (list != null) {
                        // Unlike query(), this keeps every unit in the cell, including one at the
                        // segment's origin.
                        out.addAll(list)
                    }
                }
            }
        }
    }

    // ── Data ──────────────────────────────────────────────────────────────────
    @Serializable
    data class UnitPhysics(
        val mass: Double=10.0,
        val drag: Double=0.20,
        val engineForce:Double=400.0,
        val restitution:Double=0.3,
        val friction:   Double=0.6,
        val radius:     Double=0.5,
        val explosiveMass: Double = 1.0,
        val baseHp:     Double=100.0,
        val baseDmg:    Double=10.0,
        val baseCooldown:Double=1.00,
        val baseRange:  Double=20.0,
        val maxAmmo: Int = 10,
        val baseReload: Double = 2.0
    )

    /**
     * Every field from id to name has no default except items, so decoding fails if any of them is
     * missing. The fields from rank onward fall back to their defaults.
     */
    @Serializable
    data class UnitSnapshot(
        val id: String,
        val x: Double,
        val y: Double,
        val z: Double,
        val vx: Double,
        val vy: Double,
        val vz: Double,
        val ax: Double,
        val ay: Double,
        val az: Double,
        val type: String,
        val dnaSequence: String,
        val team: String?,
        val teamIndex: Int,
        val thrusting: Boolean,
        val hp: Double,
        val maxHp: Double,
        val destroyed: Boolean,
        val massTb: Double,
        val defenseLevel: Double,
        val mobilityPower: Int,
        val partIds: List<Int>,
        val items: List<String> = emptyList(),
        val unitLevel: Int,
        val activeVoxels: String,
        val balance: Double,
        val name: String,
        val rank: Int = 0,
        val projectileType: String = "standard",
        val behavior: String = "default",
        val isDowned: Boolean = false,
        val squadId: String? = null,
        val squadColor: Int? = null,
        val squadQueueLen: Int = 0,
        val captureProgress: Double = 0.0,
        val skillAura: String = "",
        val facingYaw: Double = 0.0,
        val targetX: Double? = null,
        val targetZ: Double? = null,
        val ammo: Int = 10,
        val maxAmmo: Int = 10,
        val kills: Int = 0,
        val shotsFired: Int = 0,
        val shotsHit: Int = 0,
        val skillProcs: Int = 0,
        val damageDealt: Double = 0.0,
        val damageReceived: Double = 0.0,
        val damageBlocked: Double = 0.0,
        val energy: Double = 100.0,
        val maxEnergy: Double = 100.0,
        val aiStatus: String = "IDLE",
        val destroyedComponentsMask: Int = 0,
        val customCamoPath: String? = null,
        val camoFinish: String? = null,
        val targetBarrelPitch: Float = 0f,
        val isCrewed: Boolean = false,
        val mineAmmo: Int = 0,
        val isOutOfBounds: Boolean = false,
        val controlMode: String = "AUTO",
        val turretRooted: Boolean = false,
        val stance: String = "NONE",
        val focusTargetId: String? = null
    )


    /**
     * Has no serializer. ticksLeft is its only mutable field and serves as the remaining-tick
     * countdown.
     */
    class BurnPatch(
        val x: Double,
        val z: Double,
        val radius: Double,
        var ticksLeft: Int,
        val dps: Double,
        val team: String
    )


    /**
     * The explicit serial name decouples the serialized type name from the Kotlin class name. This
     * record carries only position, radius and life, not the dps, team or ticks of BurnPatch.
     */
    @Serializable
    @SerialName("com.zenmefen.game.server.PhysicsEngine.BurnPatchSnapshot")
    data class BurnPatchSnapshot(
        val x: Double, val z: Double, val radius: Double,
        val life: Float = 1f,
    )


    @Serializable
    @SerialName("com.zenmefen.game.server.PhysicsEngine.CrateSnapshot")
    data class CrateSnapshot(
        val id: Int,
        val teamIndex: Int,
        val x: Double, val y: Double, val z: Double,
        val landed: Boolean,
    )


    /**
     * drag is the only field with a default, so every other field must be present when decoding.
     */
    @Serializable
    @SerialName("com.zenmefen.game.server.PhysicsEngine.ProjectileSnapshot")
    data class ProjectileSnapshot(
        val id: String,
        val x: Double,
        val y: Double,
        val z: Double,
        val vx: Double,
        val vy: Double,
        val vz: Double,
        val type: String,
        val team: String?,
        val thrusting: Boolean,
        val drag: Double = 0.0,
        val hp: Double,
        val maxHp: Double,
        val destroyed: Boolean,
        val explosiveMass: Double
    )


    /**
     * tickRateHz = 20 means 20 ticks per second, or 50 ms per tick.
     */
    @Serializable
    @SerialName("com.zenmefen.game.server.PhysicsEngine.GlobalPhysics")
    data class GlobalPhysics(
        val gravity: Double = 9.81,
        val airDensity: Double = 1.225,
        val windIntensity: Double = 0.5,
        val tickRateHz: Int = 20
    )


    /**
     * Records a ground position and a scale only. There is no y value.
     */
    @Serializable
    @SerialName("com.zenmefen.game.server.PhysicsEngine.ImpactSnapshot")
    data class ImpactSnapshot(
        val x: Double,
        val z: Double,
        val scale: Float
    )


    /**
     * Both fields have defaults, so an empty object decodes to the default GlobalPhysics and no
     * per-type unit entries.
     */
    @Serializable
    @SerialName("com.zenmefen.game.server.PhysicsEngine.PhysicsConfig")
    data class PhysicsConfig(
    	val global: PhysicsEngine.GlobalPhysics = PhysicsEngine.GlobalPhysics(), 
    	val units: Map<String, PhysicsEngine.UnitPhysics> = emptyMap(), 
    )
}
