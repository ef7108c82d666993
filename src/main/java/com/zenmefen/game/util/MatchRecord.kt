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
) {
    /** The form Java callers use: bit 8 of [mask] set takes rewardClaimed's default. */
    constructor(
        matchSeed: Long, opponentId: String, cartridgeHash: String, outcome: String, durationSec: Int,
        myKills: Int, myLosses: Int, epoch: Long, rewardClaimed: Boolean, mask: Int, marker: Any?,
    ) : this(matchSeed, opponentId, cartridgeHash, outcome, durationSec, myKills, myLosses, epoch, if (mask and 256 != 0) false else rewardClaimed)
}
