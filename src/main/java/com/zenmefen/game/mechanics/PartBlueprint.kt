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
) {
    /** The registry's form: hull points as cost, drive points as massDelta, range as anti-air. */
    constructor(
        id: String,
        category: PartCategory,
        displayName: String,
        cost: Int,
        massDelta: Int,
        color: Int,
        fireMode: FireMode = FireMode.NONE,
        damage: Int = 0,
        cooldownSeconds: Float = 0f,
        isRanged: Boolean = false,
    ) : this(id, category, displayName, cost, massDelta, fireMode, damage, cooldownSeconds, isRanged, color)
}
