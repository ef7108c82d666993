/*
 * Serves the cast receiver page for a Ktor route: invoke treats the pipeline context as the
 * application call and hands it to the renderer's asset helper with the page file name and an HTML
 * content type.
 */
package com.zenmefen.game.support

import kotlin.Unit

import android.content.Context
import io.ktor.http.ContentType
import io.ktor.server.application.ApplicationCall
import io.ktor.util.pipeline.PipelineContext

// Serves the bundled cast receiver page as HTML.
internal class CastReceiverRoute(
    private val renderer: CastPageRenderer,
    private val context: Context,
) {
    suspend fun invoke(pipeline: PipelineContext<*, *>, unit: Unit) {
        val call = pipeline.context as ApplicationCall
        CastPageRenderer.serveAsset(renderer, context, call, "cast-receiver.html", ContentType.Text.Html)
    }
}
