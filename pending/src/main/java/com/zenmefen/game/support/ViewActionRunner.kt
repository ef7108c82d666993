package com.zenmefen.game.support

import android.view.View
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class ViewActionRunner(
    val view: View,
    val gate: ViewGate,
    private val scope: CoroutineScope,
) : CoroutineScope by scope {

    private val pending = AtomicReference<Any?>(null)

    /** Runs the scoped action for [wrap] in its own coroutine scope; [pending] holds the current one. Never returns normally. */
    suspend fun run(wrap: CoroutineScopeRef): Nothing {
        val factory = ScopedFactory(2, wrap, this)
        val task = ScopedTask(this, 5)
        val block = ScopeBlock(factory, pending, task, 12)
        // coroutineScope waits for every child started in block.run; one child failing cancels the
        // rest and rethrows here.
        coroutineScope { block.run(this) }
    }
}
