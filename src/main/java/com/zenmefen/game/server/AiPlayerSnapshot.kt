/*
 * Serializable record of one bot's id and profile, listed inside AiSnapshot.
 */
package com.zenmefen.game.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AiPlayerSnapshot(@SerialName("") val id: String, val profile: String)
