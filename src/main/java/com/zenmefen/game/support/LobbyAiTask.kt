package com.zenmefen.game.support

import com.zenmefen.game.client.LobbyActivity

/** Variant 0 connects with [profileId], updates the UI with the outcome and collects the session events;
 *  variant 1 adds an AI with that profile; any other variant sets that game mode. */
class LobbyAiTask(private val activity: LobbyActivity, private val profileId: String, private val variant: Int) {

    suspend operator fun invoke() = runOnce(profileId)

    private suspend fun runOnce(profileId: String) {
        when (variant) {
            0 -> {
                // A missing gate shows the UI the same outcome as a failed connect.
                val biometricGate = activity.httpClient ?: run {
                    activity.runOnUiThread(LobbyUiUpdate(activity, 1))
                    return
                }
                if (biometricGate.connect(profileId)) {
                    // The UI is updated before collecting, because collect suspends until the
                    // event flow ends.
                    activity.runOnUiThread(LobbyUiUpdate(activity, 0))
                    activity.httpClient?.events?.collect(LobbyEventCollector(activity))
                } else {
                    activity.runOnUiThread(LobbyUiUpdate(activity, 1))
                }
            }
            // This and the other-variant branch send nothing when the gate is null.
            1 -> activity.httpClient?.send("add_ai", mapOf("profile" to profileId))
            else -> activity.httpClient?.send("set_game_mode", mapOf("mode" to profileId))
        }
    }
}
