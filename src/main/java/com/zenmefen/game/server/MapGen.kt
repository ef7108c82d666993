/*
 * Serializable records for a hex map: one per hex, and one for the whole map.
 */
package com.zenmefen.game.server

import kotlinx.serialization.Serializable

// ── Map Generator ──
class MapGen {
    /**
     * Only owner, resource and cityLevel can change after creation; a new hex starts unowned, with
     * no resource and city level 0.
     */
    @Serializable
    data class HexSnapshot(
        val q: Int,
        val r: Int,
        val terrain: String,
        val isNode: Boolean,
        var owner: Int? = null,
        var resource: String? = null,
        var cityLevel: Int = 0
    )

    @Serializable
    data class MapSnapshot(
        val hexes: List<HexSnapshot>,
        val centerQ: Int = 0,
        val centerR: Int = 0,
        val radius: Int
    )

}
