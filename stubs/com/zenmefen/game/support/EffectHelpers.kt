// The real Compose effects under the code's own names (rememberCoroutineScope, LaunchedEffect),
// run in the caller's composition.
package com.zenmefen.game.support

import kotlin.Unit
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.CoroutineScope

object EffectHelpers {
    @JvmStatic fun rememberScope(composer: Composer): CoroutineScope = EffectHelper.rememberScope(composer)

    /** LaunchedEffect(key) running the code's suspend block (a lambda of the scope and the continuation). */
    @JvmStatic fun launchedEffect(composer: Composer, block: Any, key: Any?) {
        @Suppress("UNCHECKED_CAST") val body = block as suspend CoroutineScope.() -> Unit
        runComposable(composer) {
            LaunchedEffect(key) { body() }
        }
    }
}
