package com.zenmefen.game.support

import com.zenmefen.game.client.TvHostActivity

/** Variant 0 connects with [playerId] and, on success, collects the session events;
 *  any other variant asks the session to remove the AI player [playerId]. */
class TvAiRemoveTask(private val activity: TvHostActivity, private val playerId: String, private val variant: Int) {

    suspend operator fun invoke() = runOnce(playerId)

    private suspend fun runOnce(playerId: String) {
        // With no gate, both variants return without doing anything.
        val biometricGate = activity.biometricGate ?: return
        if (variant == 0) {
            // Events are collected only after a successful connect; collect suspends this task
            // until the event flow completes.
            if (biometricGate.connect(playerId)) activity.biometricGate?.events?.collect(TvHostEvents(activity))
        } else {
            biometricGate.send("remove_ai", mapOf("player_id" to playerId))
        }
    }
}
