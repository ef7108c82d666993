package com.zenmefen.game.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SupabaseAuthManager: serializable records exchanged with the Supabase backend.
 */
class SupabaseAuthManager {

    /**
     * Missing username or subscription_active fields decode to null and false rather than failing.
     */
    @Serializable data class ProfileRecord(
        val id: String,
        val username: String? = null,
        @SerialName("subscription_active") val subscriptionActive: Boolean = false,
    )

    @Serializable data class NewsItem(
        val ts: String? = null,
        val kind: String = "",
        val headline: String = "",
    )

    /**
     * Decoding fails without payload.
     */
    @Serializable data class PayloadOnly(val payload: String)
}
