package com.zenmefen.game.support

import com.zenmefen.game.mechanics.PartBlueprint

/**
 * A part's weight in a fleet's power rating: its hull and damage points per hundred and its drive
 * points per ten (a unit's hull runs to the thousands, its drive to a hundred); never below 0.
 */
fun partWeight(part: PartBlueprint): Int = ((part.hpBonus + part.damage) / 100 + part.speedBonus / 10).coerceAtLeast(0)
