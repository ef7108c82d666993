/*
 * Defines a serializable snapshot of one radar or jammer zone, nested in an otherwise empty
 * RadarWarSystem class.
 */
package com.zenmefen.game.server

import kotlinx.serialization.Serializable

class RadarWarSystem {
    /**
     * Decoding input that omits isMobile yields false, so older payloads still load.
     */
    @Serializable
    data class RadarZoneSnapshot(
        val id: Int,
        val teamIndex: Int,
        val x: Double,
        val z: Double,
        val radius: Double,
        val level: Int,
        val isJammer: Boolean,
        val activeInSec: Int,
        val expiresInSec: Int,
        val isMobile: Boolean = false
    )
}
