package com.zenmefen.game.server

import kotlinx.serialization.Serializable

class MineLayerSystem {

    /**
     * Serialized keys are the property names, so renaming a field changes the encoded format.
     */
    @Serializable
    data class MineSnapshot(
        val x: Double,
        val z: Double,
        val team: Int,
        val armed: Boolean
    )
}
