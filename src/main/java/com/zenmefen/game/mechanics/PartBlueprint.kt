package com.zenmefen.game.mechanics

/**
 * Definition of a bot part: its category, stat bonuses and weapon behaviour.
 */
data class PartBlueprint(
    val id: String,
    val category: PartCategory,
    val name: String,
    val hpBonus: Int = 0,
    val speedBonus: Int = 0,
    val fireMode: FireMode = FireMode.NONE,
    val damage: Int = 0,
    val cooldownMax: Float = 0f,
    val isAntiAir: Boolean = false,
    val hexColor: Int
)
