/*
 * Serializable three-component vector holding one Double for each of x, y and z.
 */
package com.zenmefen.game.server

import kotlinx.serialization.Serializable

@Serializable
data class Vector3Snapshot(
    val x: Double,
    val y: Double,
    val z: Double
)
