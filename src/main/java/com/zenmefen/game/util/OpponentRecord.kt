/*
 * Holds one opponent's serializable head-to-head record; every field except opponentId is mutable,
 * so counters and timestamps can be updated in place.
 */
package com.zenmefen.game.util

import kotlinx.serialization.Serializable

/**
 * In the masked constructor, bits 4 through 128 map in order to wins through lastDefeatFuelEpoch,
 * while bits 1 and 2 change nothing because opponentId and displayName have no defaults; for
 * example, mask 12 sets wins and losses to 0.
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
) {
    /** The form Java callers use: bit i of [mask] set takes parameter i's default. */
    constructor(
        opponentId: String, displayName: String, wins: Int, losses: Int, lastPlayedEpoch: Long,
        bestKills: Int, rivalryTier: Int, lastDefeatFuelEpoch: Long, mask: Int, marker: Any?,
    ) : this(
        opponentId, displayName,
        if (mask and 4 != 0) 0 else wins,
        if (mask and 8 != 0) 0 else losses,
        if (mask and 16 != 0) 0L else lastPlayedEpoch,
        if (mask and 32 != 0) 0 else bestKills,
        if (mask and 64 != 0) 0 else rivalryTier,
        if (mask and 128 != 0) 0L else lastDefeatFuelEpoch,
    )
}
