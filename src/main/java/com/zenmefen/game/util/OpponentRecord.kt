package com.zenmefen.game.util

import kotlinx.serialization.Serializable

/**
 * Defaulted fields may be absent when decoding; opponentId and displayName are required.
 */
@Serializable
data class OpponentRecord(
    val opponentId: String,
    var displayName: String,
    var wins: Int = 0,
    var losses: Int = 0,
    var lastPlayedEpoch: Long = 0L,
    var bestKills: Int = 0,
    var rivalryTier: Int = 0,
    var lastDefeatFuelEpoch: Long = 0L
)
