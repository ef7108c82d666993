package com.zenmefen.game.support

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** The HUD's toast: a message shown stays 2.5 seconds, then the toast is cleared. */
class ClearToastEffect(private val toast: MutableState<String?>, private val kind: Int) : suspend (CoroutineScope) -> kotlin.Unit {
    constructor(toast: MutableState<String?>, completion: Continuation<*>?, kind: Int) : this(toast, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        if (toast.value == null) return
        delay(2500L)
        toast.value = null
    }
}
