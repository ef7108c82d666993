package com.zenmefen.game.support

import kotlin.Unit

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

/**
 * Maps the subscriber count to sharing commands: starts while anyone subscribes, stops at once
 * when nobody does, and resets the replay cache only after an unbounded wait.
 */
fun subscriptionCommands(): suspend FlowCollector<SharingCommand>.(Int) -> Unit = { count ->
    if (count > 0) {
        emit(SharingCommand.START)
    } else {
        delay(0L)
        emit(SharingCommand.STOP)
        delay(Long.MAX_VALUE)
        emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
    }
}
