/*
 * Holds spawn-related counters, averages, group tallies, a daily flag and a last-spawn timestamp
 * as one immutable serializable record.
 */
package com.zenmefen.game.mechanics

import kotlinx.serialization.Serializable

/**
 * Every default is zero, false or empty, so a no-argument instance is a fresh state and decoding
 * accepts input with missing fields.
 */
@Serializable
data class SpawnMomentum(
    val sources:          Int             = 0,
    val historicPeak:     Int             = 0,
    val velocityAvg:      Float           = 0f,
    val peakOverflowStreak: Int           = 0,
    val scrapeCharge:     Float           = 0f,
    val kineticTokens:    Int             = 0,
    val benchWeight:      Float           = 0f,
    val snapGroups:       Map<String, Int> = emptyMap(),
    val dailyFirstDrawUsed: Boolean       = false,
    val lastSpawnMs:      Long            = 0L,
)
