package com.zenmefen.game.server

import kotlinx.serialization.Serializable

/**
 * One message shape for every effect kind; only type is required, other fields stay null unless
 * that effect uses them.
 */
@Serializable
data class VfxBroadcast(
    val type: String,
    val pos: Vector3Snapshot? = null,
    val vel: Vector3Snapshot? = null,
    val weaponType: String? = null,
    val sourceId: String? = null,
    val from: Vector3Snapshot? = null,
    val to: Vector3Snapshot? = null,
    val hitPos: Vector3Snapshot? = null,
    val color: Int? = null,
    val mass: Double? = null,
    val scale: Double? = null,
    val duration: Double? = null,
    val syllables: Int? = null,
    val dna: String? = null,
    val teamColor: Int? = null,
    val teamIndex: Int? = null,
    val shooterId: String? = null,
    val targetId: String? = null,
    val yaw: Double? = null
)
