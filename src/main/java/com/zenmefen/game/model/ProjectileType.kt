/*
 * Serializable projectile styles, which kotlinx encodes by constant name, so renaming breaks
 * stored data.
 */
package com.zenmefen.game.model

import kotlinx.serialization.Serializable

/**
 * Visual styles for projectiles.
 */
@Serializable
enum class ProjectileType {
    DEFAULT,
    PLASMA_BOLT,
    MISSILE_TRAIL,
    KINETIC_BULLET
}
