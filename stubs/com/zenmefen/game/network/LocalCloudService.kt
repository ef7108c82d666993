// Stand-in for the cloud account and table service (sign-in and REST tables) that
// SupabaseAuthManager talks to. It runs on this machine's loopback, keeps everything in memory,
// and answers the few endpoints the client uses: sign up, password and ID-token sign-in, the
// current user, and rows of "profiles" and "cloud_saves" (eq filters, upsert, delete), and the
// exchange's public tables "exchange_listings" and "market_config" (read by anyone, with eq
// filters, order, limit and offset). Rows of cloud_saves belong to their user, a listing to its
// owner_id (the service gives it its id and created_at); writing either needs an active
// subscription on the user's profile, which nothing here turns on: only a test's own
// setSubscription call may. Remote procedure calls (rpc) are not served: each is noted in
// `calls` (its name and parameters) and refused.
package com.zenmefen.game.network

import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.call
import io.ktor.server.cio.CIO
import io.ktor.server.engine.ApplicationEngine
import io.ktor.server.engine.embeddedServer
import io.ktor.server.request.httpMethod
import io.ktor.server.request.receiveText
import io.ktor.server.response.respondText
import io.ktor.server.routing.post
import io.ktor.server.routing.get
import io.ktor.server.routing.route
import io.ktor.server.routing.routing
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class LocalCloudService {
    private class User(val id: String, val email: String, val password: String?)

    private val users = ConcurrentHashMap<String, User>()
    private val tokens = ConcurrentHashMap<String, String>()
    private val tables = ConcurrentHashMap<String, MutableList<JsonObject>>()
    /** The remote procedure calls asked of the service, in order: name and parameters. */
    val calls = java.util.concurrent.CopyOnWriteArrayList<Pair<String, JsonObject>>()
    private var engine: ApplicationEngine? = null

    /** Starts on a free loopback port and returns the address for the client's setting. */
    fun start(): String {
        val server = embeddedServer(CIO, port = 0, host = "127.0.0.1") {
            routing {
                post("/auth/v1/signup") { signUp(call) }
                post("/auth/v1/token") { token(call) }
                get("/auth/v1/user") {
                    val user = userOf(call) ?: return@get error(call, HttpStatusCode.Unauthorized, "invalid JWT")
                    json(call, HttpStatusCode.OK, userJson(user))
                }
                post("/auth/v1/logout") {
                    // Only the access token that was sent is removed. The session's refresh token
                    // still works afterwards, unlike the real logout, which revokes it.
                    call.request.headers["Authorization"]?.removePrefix("Bearer ")?.let { tokens.remove(it) }
                    call.respondText("", status = HttpStatusCode.NoContent)
                }
                post("/rest/v1/rpc/{name}") {
                    calls.add(call.parameters["name"]!! to Json.parseToJsonElement(call.receiveText()).jsonObject)
                    error(call, HttpStatusCode.NotFound, "Could not find the function", "PGRST202")
                }
                route("/rest/v1/{table}") { handle { table(call, call.parameters["table"]!!) } }
            }
        }
        server.start(false)
        engine = server
        val port = kotlinx.coroutines.runBlocking { server.resolvedConnectors().first().port }
        return "http://127.0.0.1:$port"
    }

    fun stop() {
        engine?.stop(0, 0)
    }

    /** The subscription flag of a user's profile; set only by a test's own call. */
    fun setSubscription(email: String, active: Boolean) {
        val user = users[email] ?: return
        val rows = rowsOf("profiles")
        synchronized(rows) {
            rows.removeAll { it["id"]?.jsonPrimitive?.content == user.id }
            rows.add(profile(user.id, active))
        }
    }

    private fun rowsOf(table: String) = tables.getOrPut(table) { mutableListOf() }

    private fun profile(id: String, active: Boolean) = buildJsonObject {
        put("id", id)
        put("subscription_active", active)
    }

    private suspend fun signUp(call: ApplicationCall) {
        val body = Json.parseToJsonElement(call.receiveText()).jsonObject
        val email = body["email"]?.jsonPrimitive?.content.orEmpty().lowercase()
        val password = body["password"]?.jsonPrimitive?.content.orEmpty()
        if (email.isBlank() || password.length < 6) {
            return error(call, HttpStatusCode.UnprocessableEntity, "Password should be at least 6 characters", "weak_password")
        }
        if (users.containsKey(email)) {
            return error(call, HttpStatusCode.UnprocessableEntity, "User already registered", "user_already_exists")
        }
        json(call, HttpStatusCode.OK, session(create(email, password)))
    }

    private fun create(email: String, password: String?): User {
        val user = User(UUID.randomUUID().toString(), email, password)
        users[email] = user
        val rows = rowsOf("profiles")
        synchronized(rows) { rows.add(profile(user.id, false)) }
        return user
    }

    private suspend fun token(call: ApplicationCall) {
        val body = Json.parseToJsonElement(call.receiveText()).jsonObject
        when (call.request.queryParameters["grant_type"]) {
            "password" -> {
                val user = users[body["email"]?.jsonPrimitive?.content.orEmpty().lowercase()]
                if (user == null || user.password != body["password"]?.jsonPrimitive?.content) {
                    return error(call, HttpStatusCode.BadRequest, "Invalid login credentials", "invalid_credentials")
                }
                json(call, HttpStatusCode.OK, session(user))
            }
            "id_token" -> {
                // No provider can check the token here: its email claim names the account.
                val email = runCatching {
                    val claims = String(Base64.getUrlDecoder().decode(body["id_token"]!!.jsonPrimitive.content.split('.')[1]))
                    Json.parseToJsonElement(claims).jsonObject["email"]!!.jsonPrimitive.content.lowercase()
                }.getOrNull() ?: return error(call, HttpStatusCode.BadRequest, "Bad ID token", "bad_jwt")
                json(call, HttpStatusCode.OK, session(users[email] ?: create(email, null)))
            }
            "refresh_token" -> {
                // A refresh token stays usable after a refresh here, while the real service
                // rotates it.
                val userId = tokens[body["refresh_token"]?.jsonPrimitive?.content.orEmpty()]
                val user = users.values.firstOrNull { it.id == userId }
                    ?: return error(call, HttpStatusCode.BadRequest, "Invalid Refresh Token", "refresh_token_not_found")
                json(call, HttpStatusCode.OK, session(user))
            }
            else -> error(call, HttpStatusCode.BadRequest, "unsupported grant_type", "validation_failed")
        }
    }

    private fun session(user: User): JsonObject {
        // These tokens are random UUIDs kept in memory, not the signed JWTs the real service
        // issues, so a client cannot decode claims from them.
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        tokens[access] = user.id
        tokens[refresh] = user.id
        return buildJsonObject {
            put("access_token", access)
            put("token_type", "bearer")
            // No token here ever expires, whatever expires_in says. Each entry stays in tokens
            // until logout removes it or the service stops.
            put("expires_in", 3600)
            put("refresh_token", refresh)
            put("user", userJson(user))
        }
    }

    private fun userJson(user: User) = buildJsonObject {
        put("id", user.id)
        put("aud", "authenticated")
        put("role", "authenticated")
        put("email", user.email)
        put("app_metadata", JsonObject(emptyMap()))
        put("user_metadata", JsonObject(emptyMap()))
    }

    private fun userOf(call: ApplicationCall): User? {
        val userId = tokens[call.request.headers["Authorization"]?.removePrefix("Bearer ").orEmpty()] ?: return null
        return users.values.firstOrNull { it.id == userId }
    }

    private suspend fun table(call: ApplicationCall, table: String) {
        val user = userOf(call)
        val owner = when (table) { "profiles" -> "id"; "exchange_listings" -> "owner_id"; else -> "user_id" }
        val public = table in PUBLIC_TABLES
        // Each remaining query parameter becomes an equality filter with its "eq." prefix
        // stripped. Other operators such as gt or in are compared as literal text, and select is
        // ignored, so whole rows come back, unlike the real service.
        val filters = call.request.queryParameters.entries()
            .filter { it.key !in setOf("select", "on_conflict", "order", "limit", "offset") }
            .associate { it.key to it.value.first().removePrefix("eq.") }
        val rows = rowsOf(table)
        fun visible(row: JsonObject) = (public || user != null && row[owner]?.jsonPrimitive?.content == user.id) &&
            filters.all { (k, v) -> row[k]?.let { (it as? JsonPrimitive)?.content } == v }
        val method = call.request.httpMethod
        if (method == HttpMethod.Get) {
            return json(call, HttpStatusCode.OK, JsonArray(page(call, synchronized(rows) { rows.filter(::visible) })))
        }
        // Every write is the owner's own, and cloud saves and listings need an active subscription.
        val subscribed = user != null && rowsOf("profiles").any {
            it["id"]?.jsonPrimitive?.content == user.id && it["subscription_active"]?.jsonPrimitive?.boolean == true
        }
        if (table !in WRITABLE_TABLES || !subscribed) {
            return error(call, HttpStatusCode.Forbidden, "new row violates row-level security policy for table \"$table\"", "42501")
        }
        // Only DELETE and POST write here. PATCH and PUT, which the real service accepts for
        // updates, get 405.
        when (method) {
            HttpMethod.Delete -> synchronized(rows) { rows.removeAll(::visible) }
            HttpMethod.Post -> {
                val body: JsonElement = Json.parseToJsonElement(call.receiveText())
                val incoming = (if (body is JsonArray) body.map { it.jsonObject } else listOf(body.jsonObject)).map { row ->
                    if (table != "exchange_listings") row
                    else JsonObject(mapOf("id" to JsonPrimitive(UUID.randomUUID().toString()),
                        "created_at" to JsonPrimitive(java.time.Instant.now().toString())) + row)
                }
                if (incoming.any { it[owner]?.jsonPrimitive?.content != user!!.id }) {
                    return error(call, HttpStatusCode.Forbidden, "new row violates row-level security policy for table \"$table\"", "42501")
                }
                // on_conflict alone replaces each row whose key cell equals the incoming one, with
                // no Prefer resolution header as the real service needs. Without on_conflict, rows
                // are only appended, duplicates included.
                val key = call.request.queryParameters["on_conflict"]
                synchronized(rows) {
                    for (row in incoming) {
                        if (key != null) rows.removeAll { it[key] == row[key] }
                        rows.add(row)
                    }
                }
            }
            else -> return error(call, HttpStatusCode.MethodNotAllowed, "unsupported", "PGRST")
        }
        // Every successful write answers 201 with an empty body, even a DELETE, and even when the
        // client asks for the written rows back.
        call.respondText("", status = HttpStatusCode.Created)
    }

    /** The request's order ("column.desc"), then its offset and limit (or its Range header "from-to"). */
    private fun page(call: ApplicationCall, rows: List<JsonObject>): List<JsonObject> {
        var result = rows
        call.request.queryParameters["order"]?.split('.')?.let { parts ->
            val column = parts[0]
            val sorted = result.sortedWith { a, b -> compareCells(a[column], b[column]) }
            result = if ("desc" in parts) sorted.reversed() else sorted
        }
        val range = call.request.headers["Range"]?.split('-')?.mapNotNull { it.trim().toIntOrNull() }
        val offset = call.request.queryParameters["offset"]?.toIntOrNull() ?: range?.getOrNull(0) ?: 0
        val limit = call.request.queryParameters["limit"]?.toIntOrNull()
            ?: range?.takeIf { it.size == 2 }?.let { it[1] - it[0] + 1 } ?: Int.MAX_VALUE
        return result.drop(offset).take(limit)
    }

    private fun compareCells(a: JsonElement?, b: JsonElement?): Int {
        val x = (a as? JsonPrimitive)?.content
        val y = (b as? JsonPrimitive)?.content
        val nx = x?.toDoubleOrNull()
        val ny = y?.toDoubleOrNull()
        return if (nx != null && ny != null) nx.compareTo(ny) else compareValues(x, y)
    }

    private suspend fun json(call: ApplicationCall, status: HttpStatusCode, body: JsonElement) {
        call.respondText(body.toString(), ContentType.Application.Json, status)
    }

    private suspend fun error(call: ApplicationCall, status: HttpStatusCode, message: String, code: String = "") {
        json(call, status, buildJsonObject {
            put("code", code)
            put("error_code", code)
            put("msg", message)
            put("message", message)
            put("error", message)
            put("error_description", message)
        })
    }

    private companion object {
        val PUBLIC_TABLES = setOf("exchange_listings", "market_config")
        val WRITABLE_TABLES = setOf("cloud_saves", "exchange_listings")
    }
}
