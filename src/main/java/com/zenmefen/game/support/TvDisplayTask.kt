package com.zenmefen.game.support

import com.zenmefen.game.client.TvHostActivity
import kotlinx.coroutines.CoroutineScope

/** The TV host's answer to "connected" (was InitialLoad 13): it tells the match server that this connection is the TV display. */
class TvDisplayTask(private val activity: TvHostActivity) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a connection nothing is published and the task finishes at once.
        activity.biometricGate?.send("tv_display", emptyMap())
    }
}
