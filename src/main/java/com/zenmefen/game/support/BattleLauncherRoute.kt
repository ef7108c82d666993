/*
 * Answers a Ktor request by handing battle_launcher.html, typed as text/html, to
 * CastPageRenderer.serveAsset along with the renderer and the Android context.
 */
package com.zenmefen.game.support

import kotlin.Unit

import android.content.Context
import io.ktor.http.ContentType
import io.ktor.server.application.ApplicationCall
import io.ktor.util.pipeline.PipelineContext

class BattleLauncherRoute(
    private val server: CastPageRenderer,
    private val appContext: Context,
) {
    suspend fun handle(context: PipelineContext<*, *>): kotlin.Unit {
        // The cast throws if the pipeline context is not an ApplicationCall.
        val call = context.context as ApplicationCall
        val html = ContentType.Text.Html
        CastPageRenderer.serveAsset(server, appContext, call, "battle_launcher.html", html)
    }
}
