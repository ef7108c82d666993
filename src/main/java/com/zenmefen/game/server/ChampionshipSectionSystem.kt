/*
 * Holds a serializable zone given by x and z coordinates, a radius and a section index.
 */
package com.zenmefen.game.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class ChampionshipSectionSystem {

    @Serializable
    data class ScatterZone(
        @SerialName("x") val x: Double,
        @SerialName("z") val z: Double,
        val radius: Double,
        val sectionIdx: Int
    )
}
