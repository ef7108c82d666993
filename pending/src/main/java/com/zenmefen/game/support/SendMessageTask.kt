package com.zenmefen.game.support

import kotlin.Unit

import io.ktor.websocket.Frame
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** Sends {"type": type, …payload} on the spectator's socket; nothing is sent while it is closed. */
class SendMessageTask(
    val type: String,
    val viewModel: SpectatorViewModel,
    val payload: Map<String, String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = viewModel.socketSession ?: return
        val fields = LinkedHashMap<String, JsonPrimitive>()
        fields["type"] = JsonPrimitive(type)
        for ((key, value) in payload) fields[key] = JsonPrimitive(value)
        session.send(Frame.Text(JsonObject(fields).toString()))
    }
}
