/*
 * A Flow whose variant picks how source is read: 0 emits each element of an Iterable in order, and
 * any other value runs source as a suspend block on the collector.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.zenmefen.game.support

import kotlin.Unit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlin.coroutines.coroutineContext

class SourceFlow(
    val source: Any?,
    val variant: Int
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (variant) {
            0 -> {
                for (element in source as Iterable<*>) {
                    collector.emit(element)
                }
            }
            else -> {
                // SafeCollector uses the collecting context to check emissions, and releasing it
                // in finally runs even when the block throws.
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    (source as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
            }
        }
    }
}
