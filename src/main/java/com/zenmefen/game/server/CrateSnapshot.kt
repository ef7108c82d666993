package com.zenmefen.game.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Pinned serial name, so renaming or moving this class keeps its wire name.
 */
@Serializable
@SerialName("com.zenmefen.game.server.PhysicsEngine.CrateSnapshot")
data class CrateSnapshot(
    val id: Int,
    val teamIndex: Int,
    val x: Double, val y: Double, val z: Double,
    val landed: Boolean,
)
