/*
 * Serializable blueprint holding one Metadata record and an ordered list of BlueprintPart entries.
 */
package com.zenmefen.game.model

import kotlinx.serialization.Serializable

@Serializable
data class MechaBlueprint(
    val metadata: Metadata,
    val parts: List<BlueprintPart>
)
