package com.zenmefen.game.support

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Long-running server tasks by kind; kind 11 runs the UDP channel to the controllers. */
class CoroutineTasks(private val subject: Any?, private val kind: Int) : suspend (CoroutineScope) -> kotlin.Unit {
    constructor(subject: Any?, completion: Continuation<*>?, kind: Int) : this(subject, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            else -> (subject as UdpServer).start()
        }
    }
}
