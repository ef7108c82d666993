/*
 * Serializable bone blueprint: base scale, DNA divisors and base offset, as float lists.
 */
package com.zenmefen.game.dna

import kotlinx.serialization.Serializable

@Serializable
data class BoneBlueprintConfig(
    val baseScale: List<Float>,
    val dnaDivisors: List<Float>,
    val baseOffset: List<Float>
)
