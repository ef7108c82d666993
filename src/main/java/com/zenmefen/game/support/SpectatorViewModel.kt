/*
 * Runs the spectator side of a match: it reaches the game server over a WebSocket plus a UDP link
 * on the next port, reads each JSON text message, and republishes it as a typed event on a shared
 * flow that the screen collects. connect() takes the address from saved preferences or a local
 * fallback and starts a retry loop with it. handleSession feeds every WebSocket text frame and
 * every UDP event into dispatchMessage. dispatchMessage finds the message type by a plain string
 * search and decodes only the fields that branch needs, so unknown types and malformed messages
 * produce no event. A few branches also reply to the server, keep the latest physics state or
 * cache camo images on disk.
 */
package com.zenmefen.game.support

import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import android.app.Application
import android.content.Context
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.server.PhysicsStateBroadcast
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class SpectatorViewModel(application: Application) : ViewModelBase(application) {

    /**
     * Set by handleSession to the session it is following.
     */
    var socketSession: DefaultClientWebSocketSession? = null
    /**
     * This token and sessionToken below are read only from the server's "connected" message and
     * stay null until it arrives.
     */
    var token: String? = null
    var sessionToken: String? = null

    val context: Context get() = getApplication()

    /**
     * Non-null while a connect loop exists; connect() returns early while it is set, and
     * reconnect() clears it first.
     */
    var connectJob: Job? = null
    /**
     * Set true on "connected" and back to false only by reconnect().
     */
    var connected: Boolean = false

    /**
     * The UDP link of the latest session; handleSession replaces it and onCleared stops it.
     */
    var heartbeatJob: ControllerJob? = null

    @Volatile
    var lastPhysicsState: PhysicsStateBroadcast? = null

    /**
     * With replay = 0 a collector sees only events emitted after it subscribes, and an emit with
     * no collector is lost. The 256-slot buffer with DROP_OLDEST means tryEmit never fails or
     * suspends: once 256 events are pending for a slow collector, the oldest is discarded.
     */
    val eventChannel = MutableSharedFlow<CamoSource>(
        replay = 0,
        extraBufferCapacity = 256,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val eventFlow = eventChannel.asSharedFlow()

    val stateLock = JsonCodec()
    
    /**
     * ignoreUnknownKeys lets whole messages, "type" field included, decode straight into the
     * broadcast classes; coerceInputValues turns nulls or unknown enum values into property
     * defaults where a class declares them.
     */
    val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        coerceInputValues = true
    }

    /**
     * Returns at once; the work is handed to SendMessageTask with the type, this view model and
     * the payload.
     */
    fun sendMessage(type: String, payload: Map<String, String>) {
        // Sends on a background coroutine tied to this view model
        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(this), DefaultDispatcher.instance, null, SendMessageTask(type, this, payload), 0)
    }

    fun connect() {
        // A second call is ignored while a loop exists, until reconnect() clears connectJob.
        if (connectJob != null) return
        
        val prefs = context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)
        val serverUrl = prefs.getString("server_url", null) ?: run {
            val dynamicPort = PortCache.port ?: (3000..6000).random().also { PortCache.port = it }
            "ws://localhost:$dynamicPort/game"
        }
        
        android.util.Log.i("SpectatorVM", "Connecting to ARENA: $serverUrl")

        // Kept so reconnect() and onCleared() can cancel the loop.
        connectJob = CoroutineLauncher.launch(CoroutineLauncher.scopeOf(this), DefaultDispatcher.instance, null, WebSocketRetryLoop(serverUrl, this), 0)
    }

    fun dispatchMessage(data: String) {
        // Any exception from a branch below is caught at the end, so a bad message yields no event
        // and does not stop the caller's loop.
        try {
            // Extract the type field without parsing the whole message
            var startIdx = data.indexOf("\"type\"")
                // The first "type" text anywhere decides, even inside a nested object. For
                // {"type": "narrative",...} the key starts at 1, the colon is at 7, the quotes at
                // 9 and 19, so substring(10, 19) gives narrative; a missing key, colon or quote
                // returns with no event.
                if (startIdx == -1) return
                startIdx = data.indexOf(':', startIdx)
                if (startIdx == -1) return
                startIdx = data.indexOf('"', startIdx)
                if (startIdx == -1) return
                val endIdx = data.indexOf('"', startIdx + 1)
                if (endIdx == -1) return
                val type = data.substring(startIdx + 1, endIdx)

                // Types that match no branch are ignored.
                when (type) {
                    "connected" -> {
                        val msg = json.parseToJsonElement(data).jsonObject
                        token = msg["token"]?.jsonPrimitive?.content
                        sessionToken = msg["sessionToken"]?.jsonPrimitive?.content
                        connected = true
                        // Joins under a fixed spectator id and role, then asks for a refresh.
                        sendMessage("join", mapOf("player_id" to "tv_spectator", "role" to "SPECTATOR"))
                        // Request a refresh right after joining
                        sendMessage("refresh_request", mapOf("action" to "refresh_request"))
                    }
                "narrative" -> {
                    val msg = json.parseToJsonElement(data).jsonObject
                    val narrative = msg["text"]?.jsonPrimitive?.content ?: ""
                    eventChannel.tryEmit(FogEvent(narrative))
                }
                "map_state" -> {
                    // The full message decodes into MapBroadcast; a shape that does not fit throws
                    // and is swallowed by the outer catch.
                    val mapData = json.decodeFromString(com.zenmefen.game.server.MapBroadcast.serializer(), data)
                    eventChannel.tryEmit(com.zenmefen.game.support.TimeScaleEvent(mapData))
                }
                "physics_state" -> {
                    val physics = json.decodeFromString(com.zenmefen.game.server.PhysicsStateBroadcast.serializer(), data)
                    // Stored before emitting, so lastPhysicsState already holds this broadcast
                    // when collectors receive it.
                    lastPhysicsState = physics
                    eventChannel.tryEmit(com.zenmefen.game.support.PhysicsStateEvent(physics))
                }
                "scoreboard" -> {
                    val scores = json.decodeFromString(com.zenmefen.game.server.ScoreboardBroadcast.serializer(), data)
                    eventChannel.tryEmit(com.zenmefen.game.support.ScoreboardEvent(scores))
                }
                "benchmark_stats" -> {
                    val stats = json.parseToJsonElement(data).jsonObject
                    // Reads each value as text, so 12 and "12" both parse; a missing or
                    // non-numeric field becomes 0, as does "12.5" for the Int fields, since
                    // toIntOrNull rejects decimals.
                    fun JsonObject.str(key: String): String? = this[key]?.jsonPrimitive?.content
                    eventChannel.tryEmit(
                        com.zenmefen.game.support.SimulationStatsEvent(
                            simTps = stats.str("simTps")?.toDoubleOrNull() ?: 0.0,
                            units = stats.str("units")?.toIntOrNull() ?: 0,
                            projectiles = stats.str("projectiles")?.toIntOrNull() ?: 0,
                            queueDepth = stats.str("queueDepth")?.toIntOrNull() ?: 0,
                            unitCap = stats.str("unitCap")?.toIntOrNull() ?: 0,
                            botCount = stats.str("botCount")?.toIntOrNull() ?: 0,
                            maimed = stats.str("maimed")?.toIntOrNull() ?: 0,
                            burns = stats.str("burns")?.toIntOrNull() ?: 0,
                            loot = stats.str("loot")?.toIntOrNull() ?: 0
                        )
                    )
                }
                "WEAPON_FIRED", "WEAPON_IMPACT", "SHOOT", "vfx" -> {
                    val vfx = json.decodeFromString(com.zenmefen.game.server.VfxBroadcast.serializer(), data)
                    eventChannel.tryEmit(com.zenmefen.game.support.WeatherEvent(vfx))
                }
                "HANDSHAKE_CHALLENGE" -> {
                    val msg = json.parseToJsonElement(data).jsonObject
                    val challenge = msg["challenge"]?.jsonPrimitive?.content ?: ""
                    // The signed reply is sent before the challenge event is emitted.
                    val signature = EnvelopeSigner.sign(challenge, EnvelopeSigner.keyPair().private)
                    val pubId = EnvelopeSigner.publicId()
                    sendMessage("HANDSHAKE_RESPONSE", mapOf("publicId" to pubId, "signature" to signature))
                    eventChannel.tryEmit(com.zenmefen.game.support.HandshakeChallenge(challenge))
                }
                "game_state" -> {
                    // Forward alliances when present
                    parseAlliances(data)
                }
                "match_roster" -> {
                    val msg = json.parseToJsonElement(data).jsonObject
                    // A missing "data" object leaves both fleets empty; a fleet that fails to
                    // decode throws and drops the whole message.
                    val dataField = msg["data"]?.jsonObject
                    
                    // fleetA falls back to an empty list directly, while fleetB replaces this
                    // default only when present, so the event always carries two non-null lists.
                    var defaultFleet: List<KineticDataEngine.Drone> = emptyList()
                    val fleetA = dataField?.get("fleetA")?.let { 
                        json.decodeFromJsonElement<List<KineticDataEngine.Drone>>(it)
                    } ?: defaultFleet
                    
                    val fleetB = dataField?.get("fleetB")?.let { 
                        json.decodeFromJsonElement<List<KineticDataEngine.Drone>>(it)
                    }
                    
                    if (fleetB != null) defaultFleet = fleetB
                    
                    eventChannel.tryEmit(com.zenmefen.game.support.RosterReceivedEvent(fleetA, defaultFleet))
                }
                "commander_command" -> {
                    // This local json shadows the property from here on; its initializer still
                    // reaches the property, because a local is not in scope in its own
                    // initializer. Later branches repeat the pattern.
                    val json = json.parseToJsonElement(data).jsonObject
                    // Missing or non-numeric coordinates become 0.0 and a missing command becomes
                    // MOVE.
                    val targetU = json["u"]?.jsonPrimitive?.content?.toDoubleOrNull() ?: 0.0
                    val targetV = json["v"]?.jsonPrimitive?.content?.toDoubleOrNull() ?: 0.0
                    val commandType = json["command"]?.jsonPrimitive?.content ?: "MOVE"
                    
                    // Forward the command as an event
                    val intent = CommanderCommand(
                        targetU,
                        targetV,
                        commandType,
                        json["player_id"]?.jsonPrimitive?.content ?: "",
                        ArrayList((json["unitIds"] as? JsonArray)?.map { it.jsonPrimitive.content } ?: emptyList())
                    )
                    // Absent or non-array unitIds give an empty list; an element that is not a
                    // primitive throws and drops the command.
                    eventChannel.tryEmit(intent)
                }
                "focus_section" -> {
                    val json = json.parseToJsonElement(data).jsonObject
                    // Falls back to 11 when sectionIndex is missing or not an integer.
                    val section = json["sectionIndex"]?.jsonPrimitive?.content?.toIntOrNull() ?: 11
                    eventChannel.tryEmit(com.zenmefen.game.support.CameraFocusEvent(section))
                }
                "set_pov" -> {
                    val json = json.parseToJsonElement(data).jsonObject
                    val pov = json["pov"]?.jsonPrimitive?.content?.toIntOrNull() 
                              ?: json["content"]?.jsonPrimitive?.content?.toIntOrNull() ?: 1 // Fall back to the "content" field
                    // Stays null when missing, unlike set_camera_lock, which defaults the team to
                    // 0.
                    val team = json["teamIndex"]?.jsonPrimitive?.content?.toIntOrNull()
                    eventChannel.tryEmit(com.zenmefen.game.support.CameraDistanceEvent(pov, team))
                }
                "set_camera_lock" -> {
                    val json = json.parseToJsonElement(data).jsonObject
                    val team = json["teamIndex"]?.jsonPrimitive?.content?.toIntOrNull() ?: 0
                    val unitId = json["unitId"]?.jsonPrimitive?.content
                    // toBoolean is true only for "true" in any letter case, so "yes" gives false;
                    // only a missing smartLock defaults to true.
                    val smart = json["smartLock"]?.jsonPrimitive?.content?.toBoolean() ?: true
                    
                    eventChannel.tryEmit(com.zenmefen.game.support.UnitLabelEvent(unitId, team, smart))
                }
                "camera_mode" -> {
                    val json = json.parseToJsonElement(data).jsonObject
                    val mode = json["mode"]?.jsonPrimitive?.content?.toIntOrNull() ?: 0
                    eventChannel.tryEmit(com.zenmefen.game.support.CameraModeEvent(mode))
                }
                "intel_uplink" -> {
                    // contentOrNull lets player_id be null, and durationSec falls back to 0.
                    val json = json.parseToJsonElement(data).jsonObject
                    eventChannel.tryEmit(com.zenmefen.game.support.IntelUplink(
                        json["player_id"]?.jsonPrimitive?.contentOrNull,
                        json["durationSec"]?.jsonPrimitive?.content?.toIntOrNull() ?: 0
                    ))
                }
                "camo_payload", "camo_sync" -> {
                    val json = json.parseToJsonElement(data).jsonObject
                    // The snake_case key is tried before the camelCase one.
                    val id = json["camo_id"]?.jsonPrimitive?.content ?: json["camoId"]?.jsonPrimitive?.content
                    val base64 = json["camo_base64"]?.jsonPrimitive?.content ?: json["base64"]?.jsonPrimitive?.content
                    
                    if (id != null && base64 != null) {
                        // An id such as "a/b" gives the file the parent filesDir/a, which fails
                        // the check below, so nothing is written; an existing file is never
                        // overwritten, so the first image for an id is kept.
                        try {
                            // Cache the camo image locally
                            val outputFile = java.io.File(context.filesDir, "$id.jpg")
                            // Only write files that stay directly inside the files directory
                            if (outputFile.parentFile == context.filesDir && !outputFile.exists()) {
                                val bytes = android.util.Base64.decode(base64, android.util.Base64.NO_WRAP)
                                outputFile.writeBytes(bytes)
                            }
                        } catch (_: Throwable) { /* Ignore decode or write errors */ }
                        
                        // Emitted even when decoding or writing failed, and it carries the raw
                        // base64 rather than the file.
                        eventChannel.tryEmit(com.zenmefen.game.support.BattleStartEvent(id, base64))
                    }
                }
            }
        } catch (e: Exception) { /* Suppress parse errors on spectator end */ }
    }

    /**
     * Reached only from game_state. Keys and array entries that are not integers are skipped, so
     * {"0":[1,"2","x"],"y":[3]} gives {0: {1, 2}}; a value that is not an array throws and drops
     * the whole update.
     */
    private fun parseAlliances(data: String) {
        try {
            val json = json.parseToJsonElement(data).jsonObject
            val alliancesObj = json["alliances"]?.jsonObject ?: return
            
            val map = alliancesObj.entries.mapNotNull { entry ->
                val idx = entry.key.toIntOrNull() ?: return@mapNotNull null
                val arr = entry.value.jsonArray
                val allies = arr.mapNotNull { it.jsonPrimitive.content.toIntOrNull() }.toSet()
                idx to allies
            }.toMap()

            if (map.isNotEmpty()) {
                eventChannel.tryEmit(RendererTiltEvent(map))
            }
        } catch (_: Throwable) { /* Ignore alliance parse error */ }
    }

    /**
     * Follows one socket session: the arena is live while it lasts, and each text frame is a
     * message. The match's state frames come over its UDP channel (heartbeatJob), on the port
     * after the server's, which the spectator holds open for the session's length.
     */
    suspend fun handleSession(session: DefaultClientWebSocketSession, host: String, port: Int, backoff: Long) {
        socketSession = session
        eventChannel.tryEmit(ArenaOnlineEvent)
        // The UDP link uses the WebSocket port plus one under the spectator id.
        val udp = ControllerJob(host, port + 1, "tv_spectator")
        heartbeatJob = udp
        // coroutineScope waits for all children before returning, so without the cancel in finally
        // this method would never return after the socket closes.
        coroutineScope {
            // UNDISPATCHED runs the collector on this thread up to its first suspension, so it is
            // already collecting when udp.connect() runs.
            val frames = launch(start = CoroutineStart.UNDISPATCHED) { udp.events.collect { dispatchMessage(it) } }
            try {
                udp.connect()
                // Ends when the server closes the socket; non-text frames are skipped.
                for (frame in session.incoming) {
                    if (frame is Frame.Text) dispatchMessage(frame.readText())
                }
            } finally {
                // Runs on normal close, error and cancellation alike.
                frames.cancel()
                udp.stop()
            }
        }
    }

    /** Drops the current link and connects again to the server now saved in the settings. */
    fun reconnect() {
        // connectJob must be cleared before connect(), or its guard would return at once.
        connectJob?.cancel()
        connectJob = null
        connected = false
        connect()
    }

    /**
     * Same launch path as sendMessage, but payload values may be any type or null.
     */
    fun sendEvent(type: String, payload: Map<String, Any?>) {
        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(this), DefaultDispatcher.instance, null, SendMessageTask(type, this, payload), 0)
    }

    override fun onCleared() {
        connectJob?.cancel()
        heartbeatJob?.stop()
    }
}
