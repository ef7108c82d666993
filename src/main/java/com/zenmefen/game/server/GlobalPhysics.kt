package com.zenmefen.game.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serial name keeps the PhysicsEngine path; renaming it breaks already-serialized data.
 */
@Serializable
@SerialName("com.zenmefen.game.server.PhysicsEngine.GlobalPhysics")
data class GlobalPhysics(
    val gravity: Double = 9.81,
    val airDensity: Double = 1.225,
    val windIntensity: Double = 0.5,
    val tickRateHz: Int = 20
)
