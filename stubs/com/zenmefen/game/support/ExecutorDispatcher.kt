// Stand-in: kotlinx.coroutines' ExecutorService.asCoroutineDispatcher() under the code's own name.
package com.zenmefen.game.support

import java.util.concurrent.ExecutorService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Unlike the dispatcher it wraps, this one is no Delay, so delays are not scheduled on its
 * executor.
 */
class ExecutorDispatcher(executorService: ExecutorService) : ExecutorCoroutineDispatcher() {
    private val delegate = executorService.asCoroutineDispatcher()

    override val executor get() = delegate.executor

    override fun dispatch(context: CoroutineContext, block: Runnable) = delegate.dispatch(context, block)

    override fun close() = delegate.close()
}
