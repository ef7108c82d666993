/*
 * Serializable upgrade state; chosenBranches defaults to empty, so decoding accepts input without
 * it.
 */
package com.zenmefen.game.server

import kotlinx.serialization.Serializable

@Serializable
data class UpgradeSnapshot(
    val techLevel: Int,
    val unitLevels: Map<String, Int>,
    val chosenBranches: List<String> = emptyList()
)
