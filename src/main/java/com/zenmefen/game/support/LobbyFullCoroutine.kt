/*
 * Encodes a map of type and message with the router's json and sends it as one text frame.
 * Invoking it as a suspend function of a CoroutineScope just calls run and ignores the scope.
 */
package com.zenmefen.game.support

import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketSession
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Sends a 'Lobby Full' error message over the given WebSocket session.
 */
internal class LobbyFullCoroutine(
    private val session: WebSocketSession,
    private val room: ServerCommandRouter
) : suspend (CoroutineScope) -> kotlin.Unit {
  /**
   * The completion argument is ignored; this constructor only forwards session and room.
   */
  constructor(session: WebSocketSession, room: ServerCommandRouter, completion: Continuation<*>?) : this(session, room)

  override suspend fun invoke(scope: CoroutineScope) = run()

  internal suspend fun run() {
    // requireNonNull throws if toJson yields null, so no frame is sent then.
    session.send(Frame.Text(Objects.requireNonNull(room.json.toJson(mapOf(
                "type" to "error",
                "message" to "Lobby Full (Max 6 Players)"
            )))))
  }
}
