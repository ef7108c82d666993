package com.zenmefen.game.domain

import com.zenmefen.game.KineticDataEngine

/** The call forms of the drone stats (proceduralType, massTb...) used by the renderers and the forge puzzle. */
@JvmName("proceduralTypeOf")
fun KineticDataEngine.Drone.getProceduralType(): String = proceduralType

fun getProceduralType(drone: KineticDataEngine.Drone): String = drone.proceduralType

@JvmName("massTbOf")
fun KineticDataEngine.Drone.getMassTb(): Float = massTb

@JvmName("defenseLevelOf")
fun KineticDataEngine.Drone.getDefenseLevel(): Float = defenseLevel

@JvmName("mobilityPowerOf")
fun KineticDataEngine.Drone.getMobilityPower(): Int = mobilityPower
