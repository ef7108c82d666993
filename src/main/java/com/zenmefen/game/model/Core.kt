package com.zenmefen.game.model

import kotlinx.serialization.Serializable

/**
 * Core unit definition with customization parameters
 */
@Serializable
data class Core(
    val name: String,
    val morphology: Morphology,
    val smogAffinity: SmogAffinity,
    val cognitiveWeights: CognitiveWeights,
    val audioSignature: AudioSignature,
    val growthLimits: GrowthLimits,
    val baseMat: UnitMaterialHint = UnitMaterialHint.DEFAULT,
    val paintScheme: UnitPaintSchemeHint = UnitPaintSchemeHint.TEAM_COLOR
) : java.io.Serializable
