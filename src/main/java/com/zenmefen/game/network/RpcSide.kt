/*
 * Serializable pair of cartridge and side strings, encoded under keys p_cartridge and p_side.
 */
package com.zenmefen.game.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zenmefen.game.network.SupabaseAuthManager.RpcSide")
data class RpcSide(@SerialName("p_cartridge") val cartridge: String, @SerialName("p_side") val side: String)
