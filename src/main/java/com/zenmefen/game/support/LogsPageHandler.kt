/*
 * Answers a Ktor request with an HTML page that lists the files in the app's external "logs"
 * directory, newest first by modification time. If that directory or its listing is null, the page
 * shows an empty list.
 */
package com.zenmefen.game.support

import kotlin.Unit

import android.content.Context
import io.ktor.http.ContentType
import io.ktor.server.application.ApplicationCall
import io.ktor.server.response.respondText
import io.ktor.util.pipeline.PipelineContext

class LogsPageHandler(private val appContext: Context) {
    suspend fun handle(pipelineContext: PipelineContext<Unit, ApplicationCall>) {
        val files = appContext.getExternalFilesDir("logs")
        val allLogs = files?.listFiles()
        val sortedLogs = if (files != null && allLogs != null) {
            allLogs.sortedWith(compareByDescending<java.io.File> { it.lastModified() })
        } else {
            EmptyValues.list
        }
        val html = TextJoin.concat(
            "<html><body style='font-family:monospace; padding:20px;'><h1>\ud83d\udcbe Skirmish Saved Logs</h1><ul>",
            CollectionUtil.joinToString(sortedLogs, "", null, null, { file: java.io.File -> "<li>" + file.name + " (" + file.length() / 1024 + " KB)</li>" }, 30),
            "</ul></body></html>",
        )
        val call = pipelineContext.context
        val contentType = ContentType.Text.Html
        call.respondText(html, contentType)
    }
}
