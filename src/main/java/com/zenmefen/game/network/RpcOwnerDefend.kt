package com.zenmefen.game.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 所有者防衛 RPC のパラメータ */
@Serializable
@SerialName("com.zenmefen.game.network.SupabaseAuthManager.RpcOwnerDefend")
data class RpcOwnerDefend(
    @SerialName("p_cartridge") val cartridge: String,
    @SerialName("p_target_holder") val targetHolder: String,
    @SerialName("p_side") val side: String,
)
