package com.zenmefen.game.model

import kotlinx.serialization.Serializable

// Acoustic profile of a unit or structure.

@Serializable
data class AudioSignature(
    val waveType: String,
    val baseFrequency: Double,
    val oscillationRate: Double
) : java.io.Serializable
