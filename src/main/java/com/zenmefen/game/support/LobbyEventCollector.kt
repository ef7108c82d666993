package com.zenmefen.game.support

import com.zenmefen.game.client.LobbyActivity
import kotlinx.coroutines.flow.FlowCollector

/** The lobby's server messages (was ActivityEventCollector kind 1): each one shown on the UI thread. */
internal class LobbyEventCollector(private val activity: LobbyActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val map = value as Map<*, *>
        // Both runnables go to the UI thread in posting order, so the link state runs first.
        activity.runOnUiThread(LobbyUiUpdate(activity, 2))
        activity.runOnUiThread(LobbyStatusUpdate(map, activity))
    }
}
