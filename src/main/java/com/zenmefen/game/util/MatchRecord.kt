package com.zenmefen.game.util

import kotlinx.serialization.Serializable

/**
 * Serializable match record.
 */
@Serializable
data class MatchRecord(
    val matchSeed: Long,
    val opponentId: String,
    val cartridgeHash: String,
    val outcome: String,
    val durationSec: Int,
    val myKills: Int,
    val myLosses: Int,
    val epoch: Long,
    var rewardClaimed: Boolean = false,
)
