/*
 * Pairs a user id with a payload string, mapping the snake_case keys user_id and updated_at;
 * updatedAt may be missing or null.
 */
package com.zenmefen.game.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zenmefen.game.network.SupabaseAuthManager.CloudSaveRecord")
data class CloudSaveRecord(
    @SerialName("user_id") val userId: String,
    val payload: String,
    @SerialName("updated_at") val updatedAt: String? = null,
)
