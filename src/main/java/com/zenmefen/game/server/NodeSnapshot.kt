/*
 * Holds one node's state as a kotlinx-serializable data class, with owner nullable.
 */
package com.zenmefen.game.server

import kotlinx.serialization.Serializable

@Serializable
data class NodeSnapshot(
    val id: String,
    val owner: Int?,
    val progress: Float,
    val resource: String
)
