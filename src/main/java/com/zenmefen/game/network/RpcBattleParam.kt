package com.zenmefen.game.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 戦闘結果 RPC のパラメータ */
@Serializable
@SerialName("com.zenmefen.game.network.SupabaseAuthManager.RpcBattleParam")
data class RpcBattleParam(
    val cartridge: String,
    @SerialName("defender_lost") val defenderLost: Boolean,
    @SerialName("seat_side") val seatSide: String? = null,
    @SerialName("units_left") val unitsLeft: Int = 0,
    val kills: Int = 0,
    val losses: Int = 0,
)
