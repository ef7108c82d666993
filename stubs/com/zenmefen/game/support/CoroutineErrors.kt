// The code's name for the failure a coroutine body raises when it is resumed at a label it never
// set (Kotlin's IllegalStateException).
package com.zenmefen.game.support

object CoroutineErrors {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
