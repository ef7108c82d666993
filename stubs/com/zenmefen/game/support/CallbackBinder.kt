// Stand-in: Kotlin's lazy { } (a synchronized lazy value) under the code's own name CallbackBinder.
package com.zenmefen.game.support

class CallbackBinder(initializer: () -> Any?) {
    private val lazyValue = lazy(initializer)

    fun getValue(): Any? = lazyValue.value
}
