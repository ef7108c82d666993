/*
 * Serializable unit effect kinds, which kotlinx encodes by name, with NONE at ordinal zero.
 */
package com.zenmefen.game.model

import kotlinx.serialization.Serializable

/**
 * Visual effects for units.
 */
@Serializable
enum class UnitVisualEffectType {
    NONE,
    SELECTION_RING,
    AURORA_ENERGY,
    REGEN_AURA,
    DAMAGE_SMOKE
}
