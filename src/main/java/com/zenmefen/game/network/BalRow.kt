/*
 * Decodes one row's balance as a Long, defaulting to zero when absent.
 */
package com.zenmefen.game.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zenmefen.game.network.SupabaseAuthManager.BalRow")
data class BalRow(val balance: Long = 0)
