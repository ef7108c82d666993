/*
 * Holds reward state as one serializable value: opponent records keyed by string (a linked map by
 * default, so insertion order is kept), match and booster lists, the season, and win, loss and
 * streak counters. In the secondary constructor, mask 9 sets bits 0 and 3, so opponents becomes an
 * empty map and season becomes 1, while every other argument passes through unless its collection
 * is null.
 */
package com.zenmefen.game.util

import kotlinx.serialization.Serializable

/**
 * The serializer is built from the primary constructor's properties, so the mask constructor never
 * changes the encoded form; the mutable collections and var counters let the ledger be updated in
 * place.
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
) {
    /** The form Java callers use: bit i of [mask] set takes parameter i's default. */
    constructor(
        opponents: MutableMap<String, OpponentRecord>?, matches: MutableList<MatchRecord>?, boosters: MutableList<ActiveBooster>?,
        season: Int, totalWins: Int, totalLosses: Int, longestWinStreak: Int, currentStreak: Int, mask: Int, marker: Any?,
    ) : this(
        if (mask and 1 != 0 || opponents == null) linkedMapOf() else opponents,
        if (mask and 2 != 0 || matches == null) arrayListOf() else matches,
        if (mask and 4 != 0 || boosters == null) arrayListOf() else boosters,
        if (mask and 8 != 0) 1 else season,
        if (mask and 16 != 0) 0 else totalWins,
        if (mask and 32 != 0) 0 else totalLosses,
        if (mask and 64 != 0) 0 else longestWinStreak,
        if (mask and 128 != 0) 0 else currentStreak,
    )
}
