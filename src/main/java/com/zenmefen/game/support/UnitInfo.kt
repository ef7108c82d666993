package com.zenmefen.game.support

/**
 * One unit of the championship match as the deck sees it in a physics_state message: team 0 is
 * the player's, team 1 the opponent's; [sector] is the zone its x/z position lies in.
 */
data class UnitInfo(
    @JvmField val id: String,
    val name: String,
    val type: String,
    val team: Int,
    val health: Double,
    val maxHealth: Double,
    val level: Int,
    @JvmField val x: Double,
    @JvmField val z: Double,
    val sector: Int,
    val aiStatus: String,
    val aura: Int?,
    val dna: String,
    val squadId: String?,
)
