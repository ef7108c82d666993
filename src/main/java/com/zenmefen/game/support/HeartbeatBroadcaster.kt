/*
 * Every five seconds, for as long as the scope is active, sends a JSON heartbeat with the current
 * game phase and tick count as a text frame to each session key in playersById.
 * HeartbeatBroadcaster wraps this loop as a suspend lambda so that it can be launched as a
 * coroutine.
 */
package com.zenmefen.game.support

import io.ktor.websocket.Frame
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun CastPageRenderer.broadcastHeartbeats(scope: CoroutineScope) {
    while (scope.isActive) {
        // The wait comes before the send, so the first heartbeat goes out five seconds after
        // start; the delay also lets cancellation stop the loop.
        kotlinx.coroutines.delay(5000L)
        // The game context is read again on each pass, so every heartbeat carries the latest phase
        // and tick.
        val match = gameContext
        val message = registry.toJson(
            mapOf(
                "type" to "heartbeat",
                "phase" to match.phase,
                "tick" to match.tickCount
            )
        )
        for (session in playersById.keys) {
            try {
                // If toJson returned null, requireNonNull throws here, and the catch below handles
                // it the same way as a failed send.
                session.send(Frame.Text(Objects.requireNonNull<String>(message)))
            } catch (e: Exception) {
                // A failed send is skipped; the remaining sessions still get the heartbeat.
            }
        }
    }
}

/** The heartbeat loop as the coroutine the server launches. */
class HeartbeatBroadcaster(private val server: CastPageRenderer) : suspend (CoroutineScope) -> kotlin.Unit {
    /**
     * The continuation is ignored; only the server is kept.
     */
    constructor(server: CastPageRenderer, completion: kotlin.coroutines.Continuation<*>?) : this(server)

    override suspend fun invoke(scope: CoroutineScope) = server.broadcastHeartbeats(scope)
}
