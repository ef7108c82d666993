package com.zenmefen.game.support

import kotlinx.coroutines.CoroutineScope

import android.content.Context
import android.util.Log
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.cio.CIO
import io.ktor.server.cio.CIOApplicationEngine
import io.ktor.server.engine.embeddedServer
import io.ktor.server.response.respondBytes
import io.ktor.server.response.respondText
import io.ktor.server.websocket.DefaultWebSocketServerSession
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.security.SecureRandom
import java.util.Random
import java.util.concurrent.ConcurrentHashMap

class CastPageRenderer(
    val gameContext: MatchState,
    val androidContext: Context
) {
    val scope: CoroutineScope = CoroutineScopes.create(DefaultDispatcher.instance + UiState.newJob())

    @JvmField
    val playersById = ConcurrentHashMap<DefaultWebSocketServerSession, String>()
    @JvmField
    val roomsByCode = ConcurrentHashMap<String, DefaultWebSocketServerSession>()
    private val pendingJoins = ConcurrentHashMap<String, String>()
    private val lobbies = ConcurrentHashMap<String, String>()
    private val channels = ConcurrentHashMap<String, Pair<Int, Long>>()
    val registry = JsonCodec()
    private lateinit var sessions: ServerCommandRouter

    // The session maps under the names the socket handler reads them by: a session's private id,
    // a player's session, a private id's token, a private id's pin, and failed pins by address.
    val userSessions get() = playersById
    val activeClients get() = roomsByCode
    val tokenToPrivateSession get() = pendingJoins
    val sessionToPin get() = lobbies
    val clientFailedAttempts get() = channels
    val commandRouter get() = sessions
    var pin: String = ""
    lateinit var engine: CIOApplicationEngine
    var port: Int = 0
        private set

    private val publicHost = CallbackBinder(PublicHostProvider(this))

    fun getPublicHost(): String = publicHost.getValue() as String

    /**
     * Port 0 picks a random port in 3000..6000. This returns the join URL with the pin, or an
     * error string after 15 failed attempts.
     */
    fun startServer(requestedPort: Int): String {
        var targetPort = if (requestedPort == 0) (3000..6000).random() else requestedPort

        val random: Random = SecureRandom()
        // The pin is six characters drawn from a 31-symbol alphabet that omits I, L, O, 0 and 1.
        // nextInt(31) can reach every symbol.
        pin = (1..6).map { "ABCDEFGHJKMNPQRSTUVWXYZ23456789"[random.nextInt(31)] }.joinToString("")

        // The router is built after the pin is chosen, so it holds this run's pin.
        sessions = ServerCommandRouter(gameContext, playersById, roomsByCode, pendingJoins, lobbies, pin)

        // The heartbeat is launched before any bind attempt, so it runs even if every attempt
        // fails.
        CoroutineLauncher.launch(scope, null, null, HeartbeatBroadcaster(this, null), 3)

        var attempt = 0
        while (attempt < 15) {
            attempt++
            try {
                Log.i("GameServer", "ATTEMPTING BIND: ${bindAddress()}:$targetPort (Attempt $attempt)")
                // Probe the port with a throwaway socket before starting the server on it
                ServerSocket().use { testSocket ->
                    testSocket.reuseAddress = true
                    // use closes the probe before the server binds. reuseAddress lets the same
                    // port be taken again right away.
                    testSocket.bind(InetSocketAddress(bindAddress(), targetPort))
                }

                val server = embeddedServer(CIO, targetPort, bindAddress(), module = ServerModule(this, androidContext, 0))
                // start(false) returns at once instead of blocking this thread.
                server.start(false)
                engine = server
                port = targetPort

                // The pin is masked in the log but included in the returned URL.
                Log.i("GameServer", "SERVER STABILIZED ON: ws://${getPublicHost()}:$targetPort/game?pin=***")
                return "ws://${getPublicHost()}:$targetPort/game?pin=$pin"
            } catch (e: Exception) {
                Log.e("GameServer", "BIND FAILURE ON $targetPort: ${e.message}")
                // Any failure moves to a new random port. The 200 ms sleep blocks the calling
                // thread.
                targetPort = (3000..6000).random()
                Thread.sleep(200)
            }
        }
        // Failure is reported as this string, not as an exception.
        return "ERROR: Binding Failure"
    }

    companion object {
        /**
         * The address the server binds to: the system property skirmish.server.bind, or every
         * interface ("0.0.0.0") when it is not set, as a hosted match needs; the tests set loopback.
         */
        @JvmStatic
        fun bindAddress(): String = System.getProperty("skirmish.server.bind") ?: "0.0.0.0"

        /**
         * Responds with the bytes of an app asset, or with an error status if it cannot be served.
         */
      suspend fun serveAsset(
        renderer: CastPageRenderer,
        context: Context?,
        call: ApplicationCall,
        assetPath: String,
        type: ContentType
      ) {
        if (context == null) {
          call.respondText("No context", null, HttpStatusCode.InternalServerError)
          return
        }

        try {
          // The whole asset is read into memory. Any failure here, not only a missing file, is
          // answered with 404.
          val bs = context.assets.open(assetPath).use { it.readBytes() }
          call.respondBytes(bs, type)
        } catch (e: Exception) {
          call.respondText("Not found: $assetPath", null, HttpStatusCode.NotFound)
        }
      }
    }
}
