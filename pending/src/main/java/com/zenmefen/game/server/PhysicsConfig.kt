package com.zenmefen.game.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fixed serial name stays the same even if this class moves; absent fields decode to defaults.
 */
@Serializable
@SerialName("com.zenmefen.game.server.PhysicsEngine.PhysicsConfig")
data class PhysicsConfig(
	val global: PhysicsEngine.GlobalPhysics = PhysicsEngine.GlobalPhysics(), 
	val units: Map<String, PhysicsEngine.UnitPhysics> = emptyMap(), 
)
