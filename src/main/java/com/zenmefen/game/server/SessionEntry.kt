/*
 * Serializable player session record with id, name and a Long last-seen value.
 */
package com.zenmefen.game.server

import kotlinx.serialization.Serializable

@Serializable
data class SessionEntry(val playerId: String, val name: String, val lastSeen: Long)
