package com.zenmefen.game.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Pinned serial name keeps the wire name across moves; absent life decodes as 1.
 */
@Serializable
@SerialName("com.zenmefen.game.server.PhysicsEngine.BurnPatchSnapshot")
data class BurnPatchSnapshot(
    val x: Double, val z: Double, val radius: Double,
    val life: Float = 1f,
)
