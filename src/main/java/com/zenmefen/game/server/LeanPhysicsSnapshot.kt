package com.zenmefen.game.server

// Lightweight physics snapshot: only units and projectiles.

@kotlinx.serialization.Serializable
data class LeanPhysicsSnapshot(
    val timestamp: Long,
    val tick: Long,
    val units: List<LeanUnitSnapshot>,
    val projectiles: List<PhysicsEngine.ProjectileSnapshot>
)
