package com.zenmefen.game.support

import com.zenmefen.game.client.ControllerActivity
import kotlinx.coroutines.flow.FlowCollector

/** Hands each text frame of the match's UDP channel to the controller's message routing (kind 1). */
class ControllerCollector(private val activity: ControllerActivity, private val kind: Int) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A frame that does not decode is dropped; the next state frame follows within a tick.
        try {
            activity.routeMessage(value)
        } catch (e: Exception) {
        }
    }
}
