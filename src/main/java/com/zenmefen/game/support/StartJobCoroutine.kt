package com.zenmefen.game.support

import android.util.Log
import com.zenmefen.game.server.GameServerService
import java.io.InterruptedIOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlin.coroutines.Continuation

/**
 * The game server's log watcher (kind 8): it runs logcat for the life of the service, keeps the
 * process on the service so onDestroy can end it, and reads its lines while the scope is active.
 */
class StartJobCoroutine(private val service: GameServerService, private val kind: Int) : suspend (CoroutineScope) -> kotlin.Unit {
    constructor(service: GameServerService, completion: Continuation<*>?, kind: Int) : this(service, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val process = Runtime.getRuntime().exec(arrayOf("logcat", "-v", "time"))
            service.serverProcess = process
            process.inputStream.bufferedReader(Charsets.UTF_8).use { reader ->
                for (line in reader.lineSequence()) {
                    if (!scope.isActive) break
                }
            }
        } catch (e: InterruptedIOException) {
            Log.d("GameServerService", "Log watcher interrupted during shutdown.")
        } catch (e: Exception) {
            // Failures after cancellation are dropped silently.
            if (scope.isActive) Log.e("GameServerService", "Log watcher failed", e)
        }
    }
}
