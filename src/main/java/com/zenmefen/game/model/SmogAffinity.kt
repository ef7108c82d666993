package com.zenmefen.game.model

import kotlinx.serialization.Serializable

/**
 * Smog resource affinity: a type name with its conversion rate and thermal resistance.
 */
@Serializable
data class SmogAffinity(
    val type: String,
    val conversionRate: Double,
    val thermalResistance: Double
) : java.io.Serializable
