/*
 * Holds one string key and its string value; both fields must be present when decoding.
 */
package com.zenmefen.game.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zenmefen.game.network.SupabaseAuthManager.ConfigRow")
data class ConfigRow(val key: String, val value: String)
