/*
 * Holds an amount, a kind and a creation time; missing fields decode to 0, "rent" and null.
 */
package com.zenmefen.game.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zenmefen.game.network.SupabaseAuthManager.DividendRow")
data class DividendRow(
    val amount: Long = 0,
    val kind: String = "rent",
    @SerialName("created_at") val createdAt: String? = null,
)
