/*
 * Serializable root that maps string keys to archetype blueprint configs.
 */
package com.zenmefen.game.dna

import kotlinx.serialization.Serializable

@Serializable
data class MasterUnitBlueprints(
    val blueprints: Map<String, ArchetypeBlueprintConfig>
)
