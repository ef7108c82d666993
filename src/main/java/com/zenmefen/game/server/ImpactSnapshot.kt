package com.zenmefen.game.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No defaults here, so decoding fails unless x, z and scale appear.
 */
@Serializable
@SerialName("com.zenmefen.game.server.PhysicsEngine.ImpactSnapshot")
data class ImpactSnapshot(
    val x: Double,
    val z: Double,
    val scale: Float
)
