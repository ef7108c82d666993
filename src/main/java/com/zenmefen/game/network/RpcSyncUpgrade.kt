/*
 * Serializable argument bundling a cartridge, a new payload string and a new unit count.
 */
package com.zenmefen.game.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zenmefen.game.network.SupabaseAuthManager.RpcSyncUpgrade")
data class RpcSyncUpgrade(
    @SerialName("p_cartridge") val cartridge: String,
    @SerialName("p_new_payload") val newPayload: String,
    @SerialName("p_new_unit_count") val newUnitCount: Int,
)
