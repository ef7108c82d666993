/*
 * Sends one text payload as a websocket frame to every session keyed in the game server's player
 * map. Afterwards it clears the service's initialized flag, whether or not sending finished.
 * LargePayloadSendTask wraps this call as a suspend function over CoroutineScope so a launcher can
 * run it.
 */
package com.zenmefen.game.support

import com.zenmefen.game.server.GameServerService
import io.ktor.websocket.Frame
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

@Suppress("TooGenericExceptionCaught", "SwallowedException", "SuspendFunSwallowedCancellation", "NewApi")
suspend fun GameServerService.sendLargePayload(s: String) {
    try {
        // With no server or player map this returns at once, but the finally block still clears
        // the flag.
        for (session in gameServer?.playersById?.keys ?: return) {
            try {
                // After cancellation the remaining sessions are skipped, not sent to.
                if (currentCoroutineContext().isActive) session.send(Frame.Text(s))
            } catch (e: Exception) {
                // A failing session must not stop delivery to the others
            }
        }
    } finally {
        initialized.set(false)
    }
}

/** The large-payload send as the coroutine the announcer launches. */
class LargePayloadSendTask(private val service: GameServerService, private val payload: String) :
    suspend (kotlinx.coroutines.CoroutineScope) -> kotlin.Unit {
    /**
     * The continuation is not stored; this builds the same task as the primary constructor.
     */
    constructor(service: GameServerService, payload: String, completion: kotlin.coroutines.Continuation<*>?) : this(service, payload)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = service.sendLargePayload(payload)
}
