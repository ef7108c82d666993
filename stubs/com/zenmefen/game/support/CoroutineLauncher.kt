// Stand-in for kotlinx.coroutines' launch (and a few standard helpers merged under the same name)
// under the code's own name: hands on to the real BuildersKt.launch. Java callers use the
// default-argument form, where bit 0 of the mask leaves the context and bit 1 the start at default.
package com.zenmefen.game.support

import kotlin.Unit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as kLaunch

object CoroutineLauncher {
    /** The screen that last owned the launches; the TV screen clears it when it goes away. */
    @JvmStatic var activeOwner: Any? = null

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Function2<*, *, *>, mask: Int = 0): Job {
        val ctx = if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context
        val st = if (mask and 2 != 0 || start == null) CoroutineStart.DEFAULT else start
        return scope.kLaunch(ctx, st, block as suspend CoroutineScope.() -> kotlin.Unit)
    }

    /** The same launch for a coroutine class written as a suspend function of its scope. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @JvmName("launchTask")
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend (CoroutineScope) -> kotlin.Unit, mask: Int): Job =
        launch(scope, context, start, block as Function2<*, *, *>, mask)

    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext, block: suspend CoroutineScope.() -> kotlin.Unit): Job =
        scope.kLaunch(context, CoroutineStart.DEFAULT, block)

    /** The view model's own scope, cancelled when the view model is cleared. */
    @JvmStatic
    fun scopeOf(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    /** A successful Result holding the value (Result is an inline class: the value itself). */
    @JvmStatic
    fun success(value: Any?): Any? = value

}
