// The value a coroutine body is resumed with, as the real SuspendLambda hands it on: the success
// value itself, or the failure that ResultChecks.throwOnFailure rethrows.
@file:JvmName("ResultRaw")

package com.zenmefen.game.support

fun rawResult(result: Result<Any?>): Any? {
    val failure = result.exceptionOrNull()
    return if (failure != null) ResultChecks.failure(failure) else result.getOrNull()
}
