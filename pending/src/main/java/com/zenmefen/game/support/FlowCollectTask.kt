/*
 * Repeatedly waits on the source's timer for a `ChannelUpdate`, then binds that channel and runs a
 * session. During the session, `LongWrapper` values are forwarded to the session's emitter until a
 * `ChannelSignal` or `ChannelClosed` arrives. `player.state` is the only state shared between the
 * two methods: `collectValues` leaves the terminal event in it, and `runChannel` reads that event
 * to choose between resetting and releasing the channel.
 */
package com.zenmefen.game.support

import kotlin.Unit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class FlowCollectTask(
    private val source: ChannelSource,
) {
    suspend fun collectValues(player: BattlePlayer, emitter: (LongWrapper) -> Unit) {
        while (true) {
            val current = player.state
            // Either terminal event ends collection and stays in `player.state` for `runChannel`
            // to read.
            if (current is ChannelSignal || current is ChannelClosed) {
                break
            } else if (current is LongWrapper) {
                emitter.invoke(current)
            }
            val timer = source.timer
            if (timer != null) {
                // With no timer, the state becomes null, which is neither forwarded nor terminal,
                // and the loop goes round again.
                player.state = timer.awaitEvent()
            } else {
                player.state = null
            }
        }
    }


    suspend fun runChannel(scope: CoroutineScope) {
        while (scope.isActive) {
            val player = BattlePlayer(0)
            val timer = source.timer
            player.state = if (timer != null) timer.awaitEvent() else null
            val update = player.state
            // Any other event, null included, is discarded, and a new player waits for the next
            // event.
            if (update !is ChannelUpdate) continue
            source.bindChannel(update)
            try {
                source.runSession { emitter -> collectValues(player, emitter) }
                when (val end = player.state) {
                    is ChannelSignal -> source.resetChannel(end)
                    is ChannelClosed -> source.releaseChannel()
                }
            }
            // On cancellation, release the channel and keep looping while the scope is active
            catch (e: kotlinx.coroutines.CancellationException) {
                source.releaseChannel()
            }
        }
    }
}
