// Stand-in: kotlinx.coroutines' CoroutineExceptionHandler.Key under the code's own name.
package com.zenmefen.game.support

import kotlinx.coroutines.CoroutineExceptionHandler

object ErrorHandlerKey {
    @JvmField
    val instance: CoroutineExceptionHandler.Key = CoroutineExceptionHandler
}
