/*
 * Shape description that supports both kotlinx.serialization and Java's built-in object
 * serialization, because it implements both interfaces.
 */
package com.zenmefen.game.model

import kotlinx.serialization.Serializable

@Serializable
data class Morphology(
    val symmetryCode: String,
    val activeSectors: Int,
    val structuralDensity: Double,
    val aspectProfile: String
) : java.io.Serializable
