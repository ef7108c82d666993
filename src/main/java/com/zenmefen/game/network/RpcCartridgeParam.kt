/*
 * Parameter object carrying only a cartridge string, serialized under the key "cartridge".
 */
package com.zenmefen.game.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class serial name leaves JSON keys unchanged; properties keep their own names.
 */
@Serializable
@SerialName("com.zenmefen.game.network.SupabaseAuthManager.RpcCartridgeParam")
data class RpcCartridgeParam(
    val cartridge: String,
)
