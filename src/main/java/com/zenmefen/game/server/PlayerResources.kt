/*
 * Serializable record of a player's four resource amounts, each held as a double.
 */
package com.zenmefen.game.server

import kotlinx.serialization.Serializable

@Serializable
data class PlayerResources(
    val material: Double,
    val gold: Double,
    val oil: Double,
    val currency: Double
)
