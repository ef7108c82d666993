package com.zenmefen.game.server

import kotlinx.serialization.Serializable

class PhysicsEngine {
    /**
     * Decoding requires every property without a default value, so a new field added without a
     * default makes payloads that lack it fail to decode. Properties with defaults may be absent
     * and then take those values, such as ammo 10 and energy 100.0. Keep new fields after the
     * existing ones, because callers that pass constructor arguments by position depend on this
     * order.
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
}
