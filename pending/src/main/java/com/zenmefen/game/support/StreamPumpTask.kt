/*
 * Returns a coroutine block that drains the input channel for kind 0, otherwise flushes output.
 */
package com.zenmefen.game.support

import kotlin.Unit

import kotlinx.coroutines.CoroutineScope

fun streamPumpTask(kind: Int, host: FileIo): suspend CoroutineScope.() -> Unit = {
    if (kind == 0) {
        host.channels.input.drain()
    } else {
        host.channels.output.flush()
    }
}
