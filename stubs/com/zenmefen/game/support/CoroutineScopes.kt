// Stand-in for kotlinx.coroutines' scope helpers under the code's own name: hands on to the real
// CoroutineScope(context), cancel and isActive; renderBlock is a screen's root in material3's theme.
package com.zenmefen.game.support

import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel as kCancel
import kotlinx.coroutines.isActive as kIsActive

object CoroutineScopes {
    /** Whether any activity is started; kept by ForegroundTracker. */
    @JvmField
    @Volatile
    var inForeground: Boolean = false

    @JvmStatic
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    @JvmStatic
    fun scopeOf(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    @JvmStatic
    fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    @JvmStatic
    fun newScope(context: CoroutineContext): ScopeHandle = ScopeHandle(context)

    @JvmStatic
    fun cancel(scope: CoroutineScope, cause: CancellationException?) = scope.kCancel(cause)

    @JvmStatic
    fun cancelScope(scope: CoroutineScope, cause: CancellationException?) = scope.kCancel(cause)

    @JvmStatic
    fun isActive(scope: CoroutineScope): Boolean = scope.kIsActive

    /** A screen's root: material3's theme over a full-size Surface (black where no colour is given). */
    @JvmStatic
    fun renderBlock(color: Long, content: kotlin.jvm.functions.Function2<*, *, *>, composer: androidx.compose.runtime.Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST") val body = content as (androidx.compose.runtime.Composer, Int) -> Any?
        runComposable(composer) {
            androidx.compose.material3.MaterialTheme {
                androidx.compose.material3.Surface(
                    androidx.compose.foundation.layout.c.e(androidx.compose.ui.Modifier),
                    color = if (color == 0L) androidx.compose.ui.graphics.Color.Black else colorOf(color),
                ) { body(androidx.compose.runtime.currentComposer, 0) }
            }
        }
    }
}
