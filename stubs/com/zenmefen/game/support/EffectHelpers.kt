// The real Compose effects under the code's own names (rememberCoroutineScope, LaunchedEffect),
// run in the caller's composition. The code remembers the scope itself (as Compose 1.8's
// rememberCoroutineScope does), so the scope is the remembered object and is cancelled when it
// leaves the composition.
package com.zenmefen.game.support

import kotlin.Unit
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.RememberObserver
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.CoroutineScope

object EffectHelpers {
    @OptIn(InternalComposeApi::class)
    @JvmStatic fun rememberScope(composer: Composer): CoroutineScope {
        val context = composer.applyCoroutineContext
        return RememberedScope(CoroutineScope(context + Job(context[Job])))
    }

    private class RememberedScope(private val scope: CoroutineScope) : CoroutineScope by scope, RememberObserver {
        override fun onRemembered() {}

        override fun onForgotten() = scope.cancel()

        override fun onAbandoned() = scope.cancel()
    }

    /** LaunchedEffect(key) running the code's suspend block (a lambda of the scope and the continuation). */
    @JvmStatic fun launchedEffect(composer: Composer, block: Any, key: Any?) {
        @Suppress("UNCHECKED_CAST") val body = block as suspend CoroutineScope.() -> Unit
        runComposable(composer) {
            LaunchedEffect(key) { body() }
        }
    }
}
