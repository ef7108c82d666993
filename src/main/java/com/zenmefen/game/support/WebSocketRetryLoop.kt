/*
 * Keeps a spectator WebSocket connected by reconnecting in a loop until the scope is cancelled.
 * Each open session goes to the view model with the host, port and current backoff. One Ktor
 * client serves every attempt and is closed when the loop exits, including on cancellation.
 */
package com.zenmefen.game.support

import kotlin.Unit

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.webSocket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class WebSocketRetryLoop(private val url: String, private val viewModel: SpectatorViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        run(scope)
    }

            suspend fun run(scope: CoroutineScope) {
            var backoff = 2000L

            val client = HttpClient(CIO) { install(WebSockets)
            }

            // Extract host and port-only (no path) from the WebSocket URL
            val address = url.replace("wss://", "").replace("ws://", "").replace("http://", "").replace("https://", "")
                    .substringBefore("?")    // strip any query params
            .substringBefore("/")    // strip the path
            val host = if (address.contains(":")) address.substringBefore(":") else address
            val port = (if (address.contains(":")) address.substringAfter(":") else "8080").toIntOrNull() ?: 8080

            // Pre-emptively ensure the local game server is running
            if (host == "localhost" || host == "127.0.0.1") {
                // For a loopback host, the local server service is started first if it isn't
                // running.
                if (!com.zenmefen.game.server.GameServerService.isRunning) {
                    android.util.Log.w("SpectatorVM", "Local GameServerService is offline — auto-starting server service...")
                    viewModel.context.startForegroundService(android.content.Intent(viewModel.context, com.zenmefen.game.server.GameServerService::class.java))
                }
            }

            try {
                while (scope.isActive) {
                    try {
                        client.webSocket(url) {
                            viewModel.handleSession(this@webSocket, host, port, backoff)
                        }
                    } catch (e: Exception) {
                        android.util.Log.e("SpectatorVM", "WebSocket Connection Error: ${e.message}. Retrying in ${backoff}ms...")
                        viewModel.eventChannel.tryEmit(ArenaOfflineEvent)
                    } finally {
                        // The session and connected flag are cleared after every attempt, whether
                        // it closed normally or failed.
                        viewModel.socketSession = null
                        viewModel.connected = false
                    }

                    delay(backoff)
                    // The delay also follows normal closes; backoff goes from 2000 ms to 3000 ms
                    // and then stays at 3000 ms.
                    backoff = (backoff * 2).coerceAtMost(3000L)
                }
            } finally {
                client.close()
            }
        }
}
