/*
 * Serializable argument holding one cartridge string, written to JSON under the key p_cartridge.
 */
package com.zenmefen.game.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zenmefen.game.network.SupabaseAuthManager.RpcScout")
data class RpcScout(@SerialName("p_cartridge") val cartridge: String)
