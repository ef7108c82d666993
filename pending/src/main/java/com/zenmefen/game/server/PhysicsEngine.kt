package com.zenmefen.game.server

import kotlinx.serialization.Serializable

class PhysicsEngine {

    /**
     * Crates, burns and impacts default to empty, so payloads lacking them still decode.
     */
    @Serializable
    data class PhysicsSnapshot(
        val timestamp: Long,
        val tick: Long,
        val units: List<UnitSnapshot>,
        val projectiles: List<ProjectileSnapshot>,
        val smogClouds: List<SmogSnapshot>,
        val crates: List<CrateSnapshot> = emptyList(),
        val burns: List<BurnPatchSnapshot> = emptyList(),
        val impacts: List<ImpactSnapshot> = emptyList()
    )

}
