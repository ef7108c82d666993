package com.zenmefen.game.support

import kotlin.Unit

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SuspendLatch : SerializableMarker {
    var completed = false
    var waiter: Continuation<kotlin.Unit>? = null

    // Parks the caller; once it is resumed, the caller that waited before it is resumed too.
    suspend fun awaitResume(): kotlin.Unit {
        // Once completed is set, callers return without parking.
        if (completed) return
        val previous = waiter
        // Only the newest waiter is stored; older ones are reached through each caller's previous.
        suspendCoroutine<kotlin.Unit> { waiter = it }
        previous?.resume(kotlin.Unit)
    }
}
