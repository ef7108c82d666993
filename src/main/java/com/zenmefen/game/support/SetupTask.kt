package com.zenmefen.game.support

import com.zenmefen.game.KineticDataEngine
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onEach

/**
 * The championship deck's two start-up coroutines. Variant 16 connects the match connection to
 * the view model's server address, marks the simulator ready when that worked, joins the match
 * in the host's seat as the CHALLENGER commander once the server grants the session, and feeds
 * every server message to a [ScoreboardCollector]. Variant 17 fills the deck's drones: the
 * cartridge fleet when the intent brought one, else the session's drones picked for the deck,
 * in the order of their ids.
 */
class SetupTask(
    private val viewModel: ChampionSetupViewModel,
    private val variant: Int,
) : suspend (CoroutineScope) -> kotlin.Unit {
    constructor(viewModel: ChampionSetupViewModel, completion: Continuation<*>?, variant: Int) : this(viewModel, variant)

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            16 -> {
                val connection = viewModel.gateway
                if (!connection.connect(viewModel.serverUrl)) return
                viewModel.isReady.value = true
                connection.events.onEach { if (it["type"] == "connected") connection.send("join", mapOf("player_id" to "host", "name" to "CHALLENGER", "role" to "COMMANDER")) }
                    .collect(ScoreboardCollector(scope, viewModel))
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val fleet = viewModel.cartridgeFleet as List<KineticDataEngine.Drone>?
                val drones = fleet ?: run {
                    val byId = KineticDataEngine.session.drones.associateBy { it.id }
                    viewModel.selectedIds.mapNotNull { byId[it] }
                }
                viewModel.drones.addAll(drones)
            }
        }
    }
}
