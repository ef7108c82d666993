package com.zenmefen.game.model

/**
 * Java-serializable, so every property type, including GhostUnit, must implement
 * java.io.Serializable too.
 */
data class GhostFleet(
    val pin: String,
    val playerId: String,
    val playerName: String,
    val seed: Long,
    val units: List<GhostUnit>,
    val isKillReceipt: Boolean = false,
    val defeatedBy: String? = null,
    val weatherType: String = "plains",
    val weatherIntensity: Float = 0f,
    val forgedSeason: Int = 1,
    val camoAtlas: String? = null,
    val camoTile: Int = 64,
    val camoCols: Int = 16,
    /** The signature of the unit list as JSON (FleetSigner), set when a unit is upgraded. */
    val signature: String? = null
) : java.io.Serializable
