/*
 * Serializable wrapper that carries every bot snapshot in its bots list.
 */
package com.zenmefen.game.server

import kotlinx.serialization.Serializable

@Serializable
data class AiSnapshot(val bots: List<AiPlayerSnapshot>)
