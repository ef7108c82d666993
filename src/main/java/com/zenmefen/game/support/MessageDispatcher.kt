/*
 * Turns a raw incoming message into a decoded object and hands it to a job on the main dispatcher.
 * routeMessage reads the type from the text, decodes physics and map states with their serializers
 * and anything else as a generic map, then runs BackgroundJob with mode 1. routeMessageFallback
 * parses a map first, sends physics states to BackgroundJob with mode 2 and all other messages to
 * CamoCacheJob, and drops messages that throw.
 */
package com.zenmefen.game.support

import com.zenmefen.game.client.ControllerActivity
import com.zenmefen.game.server.MapBroadcast
import com.zenmefen.game.server.PhysicsStateBroadcast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST", "TooGenericExceptionCaught", "SwallowedException")
suspend fun ControllerActivity.routeMessage(m: String) {
    // Read the "type" value straight from the raw text before choosing a decoder
    val typeKey = m.indexOf("\"type\"")
    // Finds the first "type", the next colon, then the next quoted text; {"type":"map_state"}
    // gives map_state.
    val type: String? = if (typeKey != -1) {
        val colon = m.indexOf(':', typeKey)
        if (colon != -1) {
            val open = m.indexOf('"', colon)
            if (open != -1) {
                val start = open + 1
                val close = m.indexOf('"', start)
                if (close != -1) m.substring(start, close) else null
            } else {
                null
            }
        } else {
            null
        }
    } else {
        null
    }
    // Any missing step leaves type null, so such messages decode as a generic map.
    val parsed: Any = when {
        type == "physics_state" -> json.decodeFromString(PhysicsStateBroadcast.serializer(), m)
        type == "map_state" -> json.decodeFromString(MapBroadcast.serializer(), m)
        else -> {
            val jc = JsonCodec()
            jc.decode(Map::class.java, m) as Map<*, *>
        }
    }
    // This suspends until BackgroundJob finishes on the main thread with the decoded value and
    // mode 1.
    withContext(Dispatchers.Main, BackgroundJob(this@routeMessage, parsed, null, 1) as suspend CoroutineScope.() -> Any?)
}

@Suppress("UNCHECKED_CAST", "SwallowedException", "TooGenericExceptionCaught")
suspend fun ControllerActivity.routeMessageFallback(m: String) {
    try {
        val jc = JsonCodec()
        val map = jc.decode(Map::class.java, m) as Map<*, *>
        val tmp = map["type"]
        // Only the exact string physics_state matches, so map states reach CamoCacheJob here.
        if (tmp == "physics_state") {
            // The text is decoded a second time, this time as the physics type.
            val dmp = jc.decode(PhysicsStateBroadcast::class.java, m)
            withContext(Dispatchers.Main, BackgroundJob(this@routeMessageFallback, dmp, null, 2) as suspend CoroutineScope.() -> Any?)
        } else {
            withContext(Dispatchers.Main, CamoCacheJob(this@routeMessageFallback, map, null) as suspend CoroutineScope.() -> Any?)
        }
    } catch (e: kotlin.Exception) {
        // Messages that cannot be handled are ignored
    }
}
