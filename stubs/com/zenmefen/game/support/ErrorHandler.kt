// Stand-in: a kotlinx.coroutines CoroutineExceptionHandler under the code's own name: an uncaught
// failure of a coroutine in the scope is logged, and the scope's other work goes on.
package com.zenmefen.game.support

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ErrorHandler(key: CoroutineExceptionHandler.Key, private val kind: Int) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("GameServerService", "Uncaught coroutine failure (scope $kind)", exception)
    }
}
