package com.zenmefen.game.util

import kotlinx.serialization.Serializable

/**
 * Each ledger gets fresh empty collections; the opponents map keeps insertion order.
 */
@Serializable
data class RewardLedger(
    val opponents: MutableMap<String, OpponentRecord> = linkedMapOf(),
    val matches: MutableList<MatchRecord> = arrayListOf(),
    val boosters: MutableList<ActiveBooster> = arrayListOf(),
    var season: Int = 1,
    var totalWins: Int = 0,
    var totalLosses: Int = 0,
    var longestWinStreak: Int = 0,
    var currentStreak: Int = 0
)
