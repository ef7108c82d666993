/*
 * Sends a "challenger_deploy" call through the view model's gateway, with the drone's id as a
 * one-element unitIds list and the section index, which may be null. It runs once as a coroutine
 * body and returns when the call returns.
 */
package com.zenmefen.game.support

import com.zenmefen.game.KineticDataEngine

class ChallengerDeployCoroutine(
    val scope: ChampionSetupViewModel,
    val drone: KineticDataEngine.Drone,
    val sectionIndex: Int?
) : suspend (kotlinx.coroutines.CoroutineScope) -> kotlin.Unit {
    /**
     * The continuation is ignored, and the object is built from the other three values alone.
     */
    constructor(scope: ChampionSetupViewModel, drone: KineticDataEngine.Drone, sectionIndex: Int?, completion: kotlin.coroutines.Continuation<*>?) : this(scope, drone, sectionIndex)

    override suspend fun invoke(coroutineScope: kotlinx.coroutines.CoroutineScope) {
        val gateway = scope.gateway
        val map = mapOf(
            "unitIds" to listOf(drone.id),
            "sectionIndex" to sectionIndex
        )
        gateway.call("challenger_deploy", map)
    }
}
