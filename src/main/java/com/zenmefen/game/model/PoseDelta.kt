/*
 * Serializable record of offset, scale and rotation float lists, with no length checks.
 */
package com.zenmefen.game.model

import kotlinx.serialization.Serializable

@Serializable
data class PoseDelta(
    val offset: List<Float>,
    val scale: List<Float>,
    val rotation: List<Float>
)
