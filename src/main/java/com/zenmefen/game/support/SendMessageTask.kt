/*
 * Builds one JSON object per call and sends it as a single text frame. The object holds type
 * first, then each payload entry converted by toJson, then token and sessionToken when the view
 * model holds them.
 */
package com.zenmefen.game.support

import kotlin.Unit

import io.ktor.websocket.Frame
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** Sends {"type": type, …payload, "token", "sessionToken"} as JSON on the spectator's socket; nothing is sent while it is closed. */
class SendMessageTask(
    val type: String,
    val viewModel: SpectatorViewModel,
    val payload: Map<String, *>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = viewModel.socketSession ?: return
        val fields = LinkedHashMap<String, JsonElement>()
        fields["type"] = JsonPrimitive(type)
        // A payload key "type" replaces the type. A payload "token" or "sessionToken" is replaced
        // when the view model has its own.
        for ((key, value) in payload) fields[key] = toJson(value)
        viewModel.token?.let { fields["token"] = JsonPrimitive(it) }
        viewModel.sessionToken?.let { fields["sessionToken"] = JsonPrimitive(it) }
        session.send(Frame.Text(JsonObject(fields).toString()))
    }

    /**
     * Maps and iterables recurse. Map keys become strings through toString, and any other object
     * is sent as its toString text.
     */
    private fun toJson(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is JsonElement -> value
        is Boolean -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJson(it.value) })
        is Iterable<*> -> JsonArray(value.map { toJson(it) })
        else -> JsonPrimitive(value.toString())
    }
}
