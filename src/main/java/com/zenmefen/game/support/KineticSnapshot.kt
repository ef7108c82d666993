package com.zenmefen.game.support

/** What the main menu shows of the game state, taken at one moment (MainActivity.snapshotState). */
data class KineticSnapshot(
    val rawMaterials: Int,
    val gold: Int,
    val oil: Int,
    val currency: Int,
    val totalSteps: Long,
    val droneCount: Int,
    val fingerprint: String,
    val isCompromised: Boolean,
    val compromiseReason: String?,
    val isCharging: Boolean,
    val chargingTimeLeft: Int,
    val isBatteryFull: Boolean,
    val proStepTrackerUnlocked: Boolean,
    val bestChargerAmps: Double,
    val totalChargerAmps: Double,
    val proStashMaterials: Int,
    val proStashGold: Int,
    val proStashOil: Int,
    val proStashCap: Int,
    val lastKnownRank: Int,
    val isProSubActive: Boolean,
)
