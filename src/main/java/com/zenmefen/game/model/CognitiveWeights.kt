package com.zenmefen.game.model

import kotlinx.serialization.Serializable

/** Weighted personality traits. */
@Serializable
data class CognitiveWeights(
    val aggression: Double,
    val caution: Double,
    val cohesion: Double,
) : java.io.Serializable
