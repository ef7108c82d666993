package com.zenmefen.game.util

import kotlinx.serialization.Serializable

/** A timed reward multiplier held in the ledger, such as DEFEAT_FUEL_30 won from a rival. */
@Serializable
data class ActiveBooster(
    val kind: String,
    val multiplier: Double,
    val expiresEpoch: Long,
    val sourceOpponentId: String,
)
