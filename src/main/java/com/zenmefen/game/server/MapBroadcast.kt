package com.zenmefen.game.server

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

/**
 * Mensaje de estado del mapa hexagonal.
 */
@Serializable
data class MapBroadcast(
    @OptIn(ExperimentalSerializationApi::class) @EncodeDefault val type: String = "map_state",
    val hexes: List<MapGen.HexSnapshot>,
    val radius: Int,
    val groundTheme: String = "VOXEL"
)
