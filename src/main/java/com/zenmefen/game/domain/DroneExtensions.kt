/*
 * Derives a drone's combat stats and class labels from its base fields plus its forge grid, with
 * grid effects computed by ForgeGrid on every read. Because maxHp and mobilityPower feed most
 * other properties here, any change to the grid or the base values shifts all the labels and
 * ratings together.
 */
package com.zenmefen.game.domain

import com.zenmefen.game.KineticDataEngine

val KineticDataEngine.Drone.combatClass: String
    get() = when {
        // Zero mobility is tested first, so a drone with mobility 0 and maxHp 1500 is SILO, not
        // TANK.
        mobilityPower == 0 -> "SILO"
        maxHp >= 1200 -> "TANK"
        mobilityPower >= 70 -> "FIGHTER"
        else -> "WARRIOR"
    }

val KineticDataEngine.Drone.defenseLevel: Float
    get() = (
        baseDefense + (maxHp - 1000) / 2000f + ForgeGrid.circuits(grid).defenseBonus
    ).coerceIn(
        0.1f,
        1.0f,
    )

val KineticDataEngine.Drone.forgeCircuits: ForgeGrid.Circuits
    get() = ForgeGrid.circuits(grid)

val KineticDataEngine.Drone.kineticRating: Float
    get() = massTb * (mobilityPower / 100f) * 10f

val KineticDataEngine.Drone.massTb: Float
    get() = maxHp.toFloat() / 1000f

/**
 * The base part is truncated before the grid's weighted hpBonus is added.
 */
val KineticDataEngine.Drone.maxHp: Int
    get() = (baseMass * 1000f).toInt() + ForgeGrid.weightedStat(grid) { it.hpBonus }

val KineticDataEngine.Drone.mobilityPower: Int
    get() = ((baseMobility + ForgeGrid.weightedStat(grid) { it.speedBonus }) + ForgeGrid.circuits(grid).speedBonus).coerceIn(
        if (baseMobility > 0) 1 else 0,
        100,
    )

val KineticDataEngine.Drone.proceduralType: String
    get() = when {
        mobilityPower == 0 && maxHp >= 1500 -> "missile"
        mobilityPower == 0 -> "harvester"
        maxHp >= 1800 -> "goliath"
        maxHp >= 1200 -> "tank"
        mobilityPower >= 70 -> "interceptor"
        else -> "infantry"
    }

val KineticDataEngine.Drone.tankWeightClass: String?
    get() = if (combatClass == "TANK") {
        when {
            maxHp >= 1800 -> "SUPER-HEAVY"
            maxHp >= 1600 -> "HEAVY"
            maxHp >= 1400 -> "MEDIUM"
            else -> "LIGHT"
        }
    } else {
        null
    }

val KineticDataEngine.Drone.isStation: Boolean
    get() = mobilityPower <= 0

fun KineticDataEngine.Drone.traitHash(): String =
    "${id}_${coatAlloy.ordinal}_${grid.joinToString(",")}_${dnaSequence}"
