package com.zenmefen.game.support

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/** Sends [key] and waits up to five seconds for the reply; a timeout or any failure counts as false. */
suspend fun ApiClient.ping(key: String): Boolean {
    val reply = CompletableDeferred<Boolean>()
    scope.launch { sendPing(key, reply) }
    return try {
        // The launched send keeps running after the 5000 ms timeout; only this wait is abandoned.
        withTimeout(5000L) { reply.await() }
    } catch (e: TimeoutCancellationException) {
        false
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        false
    }
}

suspend fun ApiClient.emitKey(key: String) {
    keyEvents.emit(key)
}
