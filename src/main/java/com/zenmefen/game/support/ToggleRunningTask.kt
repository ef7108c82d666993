package com.zenmefen.game.support

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Asks the match to pause ([paused] true) or resume; the match answers every player with match_pause. */
class ToggleRunningTask(
    private val viewModel: ChampionSetupViewModel,
    private val paused: Boolean,
    private val variant: Int,
) : suspend (CoroutineScope) -> kotlin.Unit {
    constructor(viewModel: ChampionSetupViewModel, paused: Boolean, completion: Continuation<*>?, variant: Int) : this(viewModel, paused, variant)

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.gateway.send("match_pause", mapOf("paused" to paused))
    }
}
