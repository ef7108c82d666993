package com.zenmefen.game.domain

import com.zenmefen.game.KineticDataEngine

/** The call forms of [proceduralType] used by the renderers and the forge puzzle. */
@JvmName("proceduralTypeOf")
fun KineticDataEngine.Drone.getProceduralType(): String = proceduralType

fun getProceduralType(drone: KineticDataEngine.Drone): String = drone.proceduralType
