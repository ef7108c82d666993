/*
 * Serializable argument wrapping one season number, sent as JSON key p_season.
 */
package com.zenmefen.game.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zenmefen.game.network.SupabaseAuthManager.RpcSeason")
data class RpcSeason(@SerialName("p_season") val season: Int)
