package com.zenmefen.game.server

import kotlinx.serialization.Serializable

/**
 * Explosion event.
 */
@Serializable
data class Explosion(
    val id: String,
    val pos: Vector3Snapshot,
    val force: Double,
    val radius: Double,
    val timestamp: Long = System.currentTimeMillis()
)
