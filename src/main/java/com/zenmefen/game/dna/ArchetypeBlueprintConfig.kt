/*
 * Serializable archetype blueprint, keying each part name to its bone config.
 */
package com.zenmefen.game.dna

import kotlinx.serialization.Serializable

@Serializable
data class ArchetypeBlueprintConfig(
    val parts: Map<String, BoneBlueprintConfig>
)
