/*
 * Holds one serializable replay entry: a time, a type label and a string payload.
 */
package com.zenmefen.game.server

import kotlinx.serialization.Serializable

@Serializable
data class ReplayEvent(val time: Int, val type: String, val data: String)
