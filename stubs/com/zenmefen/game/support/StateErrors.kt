// The code's other name for Kotlin's IllegalStateException raised with a message.
package com.zenmefen.game.support

object StateErrors {
    @JvmStatic
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)
}
