package com.zenmefen.game.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name decouples encoded type names from this class's location; a missing drag
 * decodes as 0.0.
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
