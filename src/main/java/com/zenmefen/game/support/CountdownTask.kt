package com.zenmefen.game.support

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The reinforcement countdown of the championship deck. Variant 3 counts the view model's
 * countdownSeconds down by one each second until it reaches 0. Any other variant runs after a
 * countdown was stopped and sets the seconds back to 0, in case a tick of the cancelled countdown
 * was still under way.
 */
class CountdownTask(
    private val viewModel: ChampionSetupViewModel,
    private val variant: Int,
) : suspend (CoroutineScope) -> kotlin.Unit {
    constructor(viewModel: ChampionSetupViewModel, completion: Continuation<*>?, variant: Int) : this(viewModel, variant)

    override suspend fun invoke(scope: CoroutineScope) {
        if (variant == 3) {
            while (viewModel.getCountdownSeconds() > 0) {
                delay(1000L)
                viewModel.countdownSeconds.value = viewModel.getCountdownSeconds() - 1
            }
        } else {
            viewModel.countdownSeconds.value = 0
        }
    }
}
