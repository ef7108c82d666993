package com.zenmefen.game.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Holds the serializable rows. SerialName ties each property to its snake_case field, so renaming
 * a property is harmless but changing a SerialName breaks matching. Absent fields take defaults,
 * so an empty MarketConfig reads as open from hour 0 to 24.
 */
object SupabaseAuthManager {

    // ── Internal DTOs ─────────────────────────────────────────────────────────

    @Serializable
    private data class IdRow(val id: String = "")

    // ── Market config ─────────────────────────────────────────────────────────

    @Serializable
    data class MarketConfig(
        @SerialName("is_open")     val isOpen:     Boolean = true,
        @SerialName("open_hour")   val openHour:   Int     = 0,
        @SerialName("close_hour")  val closeHour:  Int     = 24,
        @SerialName("epoch_index") val epochIndex: Long    = 1L,
    )

    // ── Exchange ─────────────────────────────────────────────────────────────

    @Serializable
    data class ExchangePublish(
        @SerialName("owner_id")        val ownerId:        String,
        @SerialName("commander_name")  val commanderName:  String,
        val title: String,
        val season: Int,
        @SerialName("unit_count")      val unitCount:      Int,
        val payload: String,
        @SerialName("file_name")       val fileName:       String,
        @SerialName("value_per_unit")  val valuePerUnit:   Long = 100L,
        @SerialName("prev_value")      val prevValue:      Long = 100L,
        val balance: Long = 0L,
    )

}
