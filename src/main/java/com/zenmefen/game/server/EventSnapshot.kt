package com.zenmefen.game.server

import kotlinx.serialization.Serializable

/**
 * Event info with its remaining time.
 */
@Serializable
data class EventSnapshot(
    val id: String,
    val name: String,
    val type: String,
    val timeRemaining: Long
)
