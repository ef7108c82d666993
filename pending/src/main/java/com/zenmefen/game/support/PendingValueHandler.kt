/*
 * Forwards a pending MatchSeed once: handle wraps it as SeedReleased or SeedCancelled per the
 * flag, sends it when a sink exists, then clears the state so repeat calls do nothing.
 */
package com.zenmefen.game.support
import androidx.compose.runtime.MutableState

class PendingValueHandler(
    private val valueState: MutableState<MatchSeed?>,
    private val useAlternateWrapper: Boolean,
    private val onValue: ChannelSink?
) {
    suspend fun handle() {
        val pd = valueState.value
        if (pd != null) {
            val si = if (useAlternateWrapper) SeedReleased(pd) else SeedCancelled(pd)
            onValue?.send(si)
            valueState.value = null
        }
    }
}
