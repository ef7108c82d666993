// The code's name for Kotlin's coroutine marker (kotlin.coroutines.intrinsics.CoroutineSingletons,
// internal to the standard library): the real COROUTINE_SUSPENDED value.
package com.zenmefen.game.support

object CoroutineSingletons {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
