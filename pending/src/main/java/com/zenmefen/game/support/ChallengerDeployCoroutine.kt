package com.zenmefen.game.support

import com.zenmefen.game.KineticDataEngine

class ChallengerDeployCoroutine(
    val scope: ChampionSetupViewModel,
    val drone: KineticDataEngine.Drone,
    val sectionIndex: Int?
) {

    suspend operator fun invoke() {
        val gateway = scope.gateway
        val map = mapOf(
            "unitIds" to listOf(drone.getId()),
            "sectionIndex" to sectionIndex
        )
        // A single drone goes out as a one-element unitIds list. sectionIndex may be sent as null.
        gateway.call("challenger_deploy", map)
    }
}
