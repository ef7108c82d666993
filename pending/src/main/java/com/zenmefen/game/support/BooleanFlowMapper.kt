/*
 * Maps each emitted Boolean into output. A false flag writes false. A true flag writes the
 * transform cell's current function, applied to source's two values and cast to Boolean.
 */
package com.zenmefen.game.support
import androidx.compose.runtime.MutableState as MutableCell

import kotlinx.coroutines.flow.FlowCollector

class BooleanFlowMapper(
    private val output: BooleanBox,
    private val source: DualValueState,
    private val transform: MutableCell<(Any?, Any?) -> Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val flag = value as Boolean
        val state = source
        val bool = if (flag) {
            transform.value.invoke(
                state.firstValue(),
                state.secondState.value,
            ) as Boolean
        } else {
            false
        }
        output.value = bool
    }
}
