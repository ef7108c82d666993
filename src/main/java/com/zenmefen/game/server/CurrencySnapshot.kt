package com.zenmefen.game.server

import kotlinx.serialization.Serializable

/**
 * Snapshot of per-player currency values.
 */
@Serializable
data class CurrencySnapshot(
    val playerValues: Map<String, Double>,
    val frozen: Boolean
)
