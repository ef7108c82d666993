package com.zenmefen.game.model

import kotlinx.serialization.Serializable

/**
 * Ground decal for craters / scars.
 */
@Serializable
enum class DecalType {
    /**
     * Serialized by constant name, so renaming a value breaks previously stored data.
     */
    NONE,
    CRATER_WARP,
    BURN_PATTERN
}
