/*
 * Runs one WebSocket client from connect to disconnect: a per-address block check, a PIN check,
 * then a signed challenge that the client must answer with an EC key. Once verified, the client
 * gets tokens and the current game state, and later frames go to the command router. Every map it
 * touches lives in the shared CastPageRenderer, so concurrent sessions see each other's entries.
 * The PIN is first keyed by a temporary clientId and moved to a fresh privateId after success.
 * Each rejection and the final cleanup remove whatever keys were added so far.
 */
package com.zenmefen.game.support

import android.util.Base64
import android.util.Log
import com.zenmefen.game.server.MapBroadcast
import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import io.ktor.websocket.close
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import java.util.Collections
import java.util.Objects
import java.util.UUID

/**
 * Holds no state of its own; all bookkeeping lives in the shared state object.
 */
class ClientSessionHandler(private val state: CastPageRenderer) {

    suspend fun handle(session: DefaultWebSocketServerSession) {
        val failedAttempts = state.clientFailedAttempts
        val activeClients = state.activeClients
        val registry = state.registry
        val privateSessionTokens = state.tokenToPrivateSession
        val userSessions = state.userSessions
        val sessionPins = state.sessionToPin
        val game = state.gameContext

        // Temporary key used only before authentication, though it is also sent back as "session".
        val clientId = "client_" + UUID.randomUUID()
        var ip = "unknown_ip"
        try {
            // If remoteHost throws, ip stays "unknown_ip", so all such clients share one attempt
            // counter.
            ip = session.call.request.local.remoteHost
        } catch (ignored: Exception) {
        }

        // Rate Limiting Check
        val attempts = failedAttempts[ip]
        // attempts is Pair(failure count, block-until millis); a block-until of 0 never blocks.
        if (attempts != null && System.currentTimeMillis() < attempts.second) {
            close(
                session,
                CloseReason(
                    CloseReason.Codes.VIOLATED_POLICY,
                    "Too many failed attempts. Temporary block active."
                )
            )
            return
        }

        // PIN Authentication
        val providedPin = session.call.request.queryParameters["pin"]
        // The PIN is recorded even before it is checked; the failure path below removes it again.
        sessionPins[clientId] = if (providedPin != null) providedPin else ""
        if (providedPin != state.pin) {
            val currentAttempts = failedAttempts[ip]
            // The count resets only on success, so after a block expires the 6th failure is again
            // at least 5 and blocks for another minute right away.
            val count = if (currentAttempts != null) currentAttempts.first + 1 else 1
            // Five failed attempts block the address for one minute
            val blockUntil = if (count >= 5) System.currentTimeMillis() + 60000L else 0L
            failedAttempts[ip] = Pair(count, blockUntil)
            close(session, CloseReason(CloseReason.Codes.VIOLATED_POLICY, "Invalid PIN"))
            userSessions.remove(session)
            sessionPins.remove(clientId)
            return
        }

        failedAttempts.remove(ip)
        Log.i(
            "GameServer",
            "New WebSocket connection: $clientId (Total: ${userSessions.size})"
        )

        // Challenge-Response Handshake
        val bytes = ByteArray(32)
        SecureRandom().nextBytes(bytes)
        // Flag 2 is NO_WRAP, so the 32 random bytes become one 44-character line with no newline.
        val challengeStr = Base64.encodeToString(bytes, 2)
        val challengeMsg = mapOf(
            "type" to "HANDSHAKE_CHALLENGE",
            "challenge" to challengeStr
        )
        val json = registry.encode(challengeMsg)
        // requireNonNull throws if the registry returns null instead of JSON.
        session.send(Frame.Text(Objects.requireNonNull(json)))

        // Wait for Response
        val responseFrame: Frame = try {
            // Suspends until the first client frame; if receiving fails, the pin entry is dropped
            // and the exception propagates, since the cleanup finally below is not yet in scope.
            session.incoming.receive()
        } catch (e: Exception) {
            sessionPins.remove(clientId)
            throw e
        }
        // A Close, Ping or Pong as the first frame counts as a failed handshake.
        val frameText = when (responseFrame) {
            is Frame.Text -> responseFrame.readText()
            is Frame.Binary -> String(responseFrame.data, Charset.forName("UTF-8"))
            is Frame.Close -> null
            is Frame.Ping -> null
            is Frame.Pong -> null
        }

        if (frameText == null) {
            close(session, CloseReason(CloseReason.Codes.VIOLATED_POLICY, "Invalid Handshake"))
            userSessions.remove(session)
            sessionPins.remove(clientId)
            return
        }

        val responseMap = try {
            // A decode failure or a non-map result propagates after the pin is dropped.
            registry.decode(Map::class.java, frameText) as Map<*, *>
        } catch (e: Exception) {
            sessionPins.remove(clientId)
            throw e
        }

        // A missing "type" reads as null and is rejected the same as a wrong value.
        if (responseMap["type"] != "HANDSHAKE_RESPONSE") {
            close(session, CloseReason(CloseReason.Codes.VIOLATED_POLICY, "Expected Handshake"))
            userSessions.remove(session)
            sessionPins.remove(clientId)
            return
        }

        val rawPubId = responseMap["publicId"]
        // Non-string values are treated as absent.
        val pubId = if (rawPubId is String) rawPubId else null
        val rawSig = responseMap["signature"]
        val sig = if (rawSig is String) rawSig else null
        if (pubId == null || sig == null) {
            close(session, CloseReason(CloseReason.Codes.VIOLATED_POLICY, "Missing Signature"))
            userSessions.remove(session)
            sessionPins.remove(clientId)
            return
        }

        // Verify Signature
        var isValid = false
        try {
            // publicId must be Base64 (default flag) of an X.509-encoded EC public key, and the
            // signature must cover the exact challenge string sent. Any decoding or key error
            // leaves isValid false.
            val kf = KeyFactory.getInstance("EC")
            val pubBytes = Base64.decode(pubId, 0)
            val spec = X509EncodedKeySpec(pubBytes)
            val publicKey = kf.generatePublic(spec)
            isValid = EnvelopeSigner.verify(challengeStr, sig, publicKey)
        } catch (ignored: Exception) {
        }

        if (!isValid) {
            Log.e("Security", "HACKER DETECTED: Invalid Handshake Signature from $clientId")
            close(session, CloseReason(CloseReason.Codes.VIOLATED_POLICY, "Invalid Signature"))
            userSessions.remove(session)
            sessionPins.remove(clientId)
            return
        }

        Log.i("Security", "Client $clientId Authenticated via ECDSA Handshake.")

        // Grant Access
        val token = UUID.randomUUID().toString()
        // The client receives shortToken, while privateId is the server-side key in
        // privateSessionTokens and userSessions.
        val shortToken = CodeUtil.truncate(4, token)
        val privateId = UUID.randomUUID().toString()
        // Moves the PIN from the temporary clientId key to the new privateId key.
        val storedPin = sessionPins.remove(clientId)
        if (storedPin != null) {
            sessionPins[privateId] = storedPin
        }
        privateSessionTokens[privateId] = shortToken
        userSessions[session] = privateId

        val connectedMsg = mapOf(
            "type" to "connected",
            "session" to clientId,
            "token" to shortToken,
            "sessionToken" to privateId
        )
        session.send(Frame.Text(Objects.requireNonNull(registry.encode(connectedMsg))))

        val statusMap = Collections.singletonMap("data", game.playerStatuses)
        // Other sessions are sent the statuses before this session gets its own state messages;
        // nothing is sent if announcer is null.
        game.announcer?.broadcast(statusMap, "public_player_statuses")

        val stateMsg = mapOf(
            "type" to "game_state",
            "phase" to game.phase,
            "tick" to game.ticks
        )
        session.send(Frame.Text(Objects.requireNonNull(registry.encode(stateMsg))))

        val publicStatusMsg = mapOf(
            "type" to "public_player_statuses",
            "data" to game.playerStatuses
        )
        session.send(Frame.Text(Objects.requireNonNull(registry.encode(publicStatusMsg))))

        val map = game.mapData
        // Map data is sent only once a map exists.
        if (map != null) {
            session.send(
                Frame.Text(
                    Objects.requireNonNull(
                        registry.encode(
                            MapBroadcast(
                                hexes = map.hexes,
                                radius = map.radius,
                                groundTheme = game.groundTheme
                            )
                        )
                    )
                )
            )
        }

        // The loop ends when the incoming channel closes; Close frames need no handling because
        // the channel ending stops iteration.
        try {
            // Wait for messages in loop
            for (frame in session.incoming) {
                when (frame) {
                    is Frame.Text -> state.commandRouter.onTextMessage(session, frame.readText())
                    is Frame.Binary -> state.commandRouter.onTextMessage(
                        session, String(frame.data, Charset.forName("UTF-8"))
                    )

                    is Frame.Close -> {}
                    is Frame.Pong -> {}
                    is Frame.Ping -> {}
                }
            }
        } finally {
            // Runs on both normal end and exceptions, so entries under both privateId and clientId
            // are cleared.
            val removedPrivateId = userSessions.remove(session)
            if (removedPrivateId != null) {
                sessionPins.remove(removedPrivateId)
                privateSessionTokens.remove(removedPrivateId)
            }
            sessionPins.remove(clientId)
            privateSessionTokens.remove(clientId)

            var pid: String? = null
            // Finds the first player id whose active connection is this session.
            for ((key, value) in activeClients) {
                if (value == session) {
                    pid = key
                    break
                }
            }

            if (pid != null) {
                activeClients.remove(pid)
                privateSessionTokens.remove(pid)
                // In LOBBY or SETUP the player is removed outright; later phases keep the player
                // but hide it and broadcast a drop notice.
                if (game.phase == "LOBBY" || game.phase == "SETUP") {
                    game.removePlayerFromLobby(pid)
                } else {
                    val player = game.players[pid]
                    if (player != null) {
                        player.visible = false
                    }

                    // Falls back to the raw id when the player is gone or has no label.
                    val label = game.players[pid]?.label ?: pid
                    val narrativeMsg = Collections.singletonMap(
                        "text",
                        "📡 " + label + " DROPPED — rejoin to resume command"
                    )
                    game.announcer?.broadcast(narrativeMsg, "narrative")
                }
            }
        }
    }

    private suspend fun close(session: DefaultWebSocketServerSession, reason: CloseReason) {
        session.close(reason)
    }
}
