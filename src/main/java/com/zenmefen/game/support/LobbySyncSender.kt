/*
 * Each message is a map encoded by the router's JSON encoder and sent as a text frame. The sends
 * run one after another, and each one suspends before the next starts. Both status frames carry
 * the player statuses and the map radius, under the keys players and data.
 */
package com.zenmefen.game.support

import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketSession

// Sends the four initial lobby frames (joined, game_state, lobby_status,
// public_player_statuses) on a freshly accepted socket.
class LobbySyncSender(
    private val session: WebSocketSession,
    private val lobby: ServerCommandRouter,
    private val player: BattlePlayer,
    private val token: String,
) {
    suspend fun run() {
        // The match is read once, so every frame describes the same match object.
        val match = lobby.match
        val jsonEncoder = lobby.json

        session.send(
            Frame.Text(
                jsonEncoder.encode(
                    mapOf(
                        "type" to "joined",
                        "player_id" to player.value,
                        "token" to token
                    )
                )
            )
        )

        session.send(
            Frame.Text(
                jsonEncoder.encode(
                    mapOf(
                        "type" to "game_state",
                        "phase" to match.phase
                    )
                )
            )
        )

        session.send(
            Frame.Text(
                jsonEncoder.encode(
                    mapOf(
                        "type" to "lobby_status",
                        "players" to match.getPlayerStatuses(),
                        "mapSize" to HexMath.radius
                    )
                )
            )
        )

        // getPlayerStatuses is called again here, so this frame can differ from lobby_status if
        // statuses change between the two sends.
        session.send(
            Frame.Text(
                jsonEncoder.encode(
                    mapOf(
                        "type" to "public_player_statuses",
                        "data" to match.getPlayerStatuses(),
                        "mapSize" to HexMath.radius
                    )
                )
            )
        )
    }
}
