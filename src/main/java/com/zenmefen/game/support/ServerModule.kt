package com.zenmefen.game.support

import android.content.Context
import io.ktor.server.application.Application
import io.ktor.server.application.call
import io.ktor.server.application.install
import io.ktor.server.routing.get
import io.ktor.server.routing.routing
import io.ktor.server.websocket.WebSockets
import io.ktor.server.websocket.webSocket

/**
 * The game server's ktor module: the controllers' socket (/game), the TV battle page (/tv), the
 * cast receiver page (/cast) and the saved logs (/logs).
 */
class ServerModule(
    private val server: CastPageRenderer,
    private val appContext: Context,
    private val kind: Int,
) : (Application) -> kotlin.Unit {
    override fun invoke(app: Application) {
        app.install(WebSockets) { ServerSocketOptions().invoke(this) }
        app.routing {
            webSocket("/game") { ClientSessionHandler(server).handle(this) }
            get("/tv") { BattleLauncherRoute(server, appContext).handle(this) }
            get("/cast") { CastReceiverRoute(server, appContext).invoke(this, kotlin.Unit) }
            get("/logs") { LogsPageHandler(appContext).handle(this) }
        }
    }
}
