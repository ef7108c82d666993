/*
 * Gathers what a ChannelSink's emitter produces: each collect call starts an empty list and hands
 * it, the state holder and mode to a CollectorCallback driven by SharedFlowEmitter.collectInto.
 */
package com.zenmefen.game.support
import androidx.compose.runtime.MutableState

import java.util.ArrayList

class ListCollector(
    private val block: ChannelSink,
    private val stateHolder: MutableState<Any?>,
    private val mode: Int
) {
    suspend fun collect() {
        val arrayList = ArrayList<Any?>()
        val cs = this.block.emitter
        val ud = CollectorCallback(
            arrayList,
            this.stateHolder,
            this.mode
        )
        SharedFlowEmitter.collectInto(cs, ud)
    }
}
