package com.zenmefen.game.support

import kotlinx.coroutines.CoroutineScope

/** Sends one command of the championship HUD to the match over the deck's match connection. */
class MatchCommandTask(
    private val viewModel: ChampionSetupViewModel,
    private val type: String,
    private val data: Map<String, Any?>,
) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.gateway.send(type, data)
    }
}
