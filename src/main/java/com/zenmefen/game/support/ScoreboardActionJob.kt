package com.zenmefen.game.support

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The deck HUD's match commands; kind 1 points the host's camera at the selected sector
 * (focus_section, which the host's spectator view turns into a camera focus).
 */
class ScoreboardActionJob(
    private val viewModel: ChampionSetupViewModel,
    private val kind: Int,
) : suspend (CoroutineScope) -> kotlin.Unit {
    constructor(viewModel: ChampionSetupViewModel, completion: Continuation<*>?, kind: Int) : this(viewModel, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 1) {
            viewModel.gateway.send("focus_section", mapOf("sectionIndex" to viewModel.selectedSector()))
        }
    }
}
