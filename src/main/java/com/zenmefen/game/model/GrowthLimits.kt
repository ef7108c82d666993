/*
 * Groups a tier, level cap and experience modifier for both kotlinx and Java serialization.
 */
package com.zenmefen.game.model

import kotlinx.serialization.Serializable

@Serializable
data class GrowthLimits(
    val evolutionTier: Int,
    val levelCap: Int,
    val experienceModifier: Double
) : java.io.Serializable
