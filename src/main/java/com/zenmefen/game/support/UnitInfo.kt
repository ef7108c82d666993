package com.zenmefen.game.support

/**
 * One unit of the championship match as the deck sees it in a physics_state message: team 0 is
 * the player's, team 1 the opponent's; [value] and [maxValue] are its hit points, [sector] the zone
 * its x/z position lies in, [status] its AI state, [color] its aura colour, [category] its squad.
 */
data class UnitInfo(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val kind: String,
    @JvmField val team: Int,
    @JvmField val value: Double,
    @JvmField val maxValue: Double,
    @JvmField val level: Int,
    @JvmField val x: Double,
    @JvmField val z: Double,
    @JvmField val sector: Int,
    @JvmField val status: String,
    @JvmField val color: Int?,
    @JvmField val dnaSequence: String,
    @JvmField val category: String?,
) {
    fun getName(): String = name
}
