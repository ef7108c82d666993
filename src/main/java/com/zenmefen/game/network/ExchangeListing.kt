package com.zenmefen.game.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One battle plan listed on the exchange.
 */
@Serializable
@SerialName("com.zenmefen.game.network.SupabaseAuthManager.ExchangeListing")
data class ExchangeListing(
    val id: String,
    @SerialName("owner_id") val ownerId: String? = null,
    @SerialName("commander_name") val commanderName: String,
    val title: String,
    val season: Int = 0,
    @SerialName("unit_count") val unitCount: Int = 0,
    val downloads: Int = 0,
    val battles: Int = 0,
    val defeats: Int = 0,
    @SerialName("value_per_unit") val valuePerUnit: Long = 100L,
    @SerialName("value_trend") val valueTrend: Long = 0L,
    val balance: Long = 0L,
    @SerialName("epoch_wins") val epochWins: Int = 0,
    @SerialName("epoch_losses") val epochLosses: Int = 0,
    val level: Int = 1,
    val xp: Int = 0,
    @SerialName("spawn_cap") val spawnCap: Int = 6,
    @SerialName("is_active_ticker") val isActiveTicker: Boolean = false,
) {
    /** Placeholder listing with the default commander name and title. */
    constructor(id: String, season: Int) : this(
        id = id,
        commanderName = "CHALLENGER",
        title = "RIVAL BATTLE PLAN",
        season = season,
    )
}
