package com.zenmefen.game.mechanics

import kotlinx.serialization.Serializable

/**
 * Breakdown of modifiers applied to a victory chance.
 */
@Serializable
data class ChanceBreakdown(
    val tier: Int,
    val base: Float,
    val velocity: Float,
    val overflow: Float,
    val scrap: Float,
    val bench: Float,
    val kinetic: Float,
    val daily: Float,
    val snap: Float,
    val final: Float
)
