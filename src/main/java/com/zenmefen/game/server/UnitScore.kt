/*
 * Immutable record of one unit's identity, team, combat counters and status, turned to and from
 * serialized form by kotlinx.serialization.
 */
package com.zenmefen.game.server

import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be missing from decoded input; deathTimeOffsetSec has no default,
 * so decoding fails without it, and team must be present even when null.
 */
@Serializable
data class UnitScore(
    val id: String,
    val name: String,
    val type: String,
    val team: String?,
    val teamIndex: Int,
    val kills: Int,
    val damageDealt: Double,
    val damageReceived: Double,
    val alive: Boolean,
    val dnaSequence: String = "",
    val unitLevel: Int = 1,
    val timesDowned: Int = 0,
    val timesRepaired: Int = 0,
    val repairsPerformed: Int = 0,
    val deathTimeOffsetSec: Int
)
