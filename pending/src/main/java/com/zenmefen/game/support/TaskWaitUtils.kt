package com.zenmefen.game.support

import kotlin.Unit

import kotlinx.coroutines.coroutineScope

val defaultState = IdlePressHandler(3, null, 2)

/** Consumes every change until no pointer is pressed any more. */
internal suspend fun PointerEventReader.consumeUntilUp() {
    // At least one event is read, even when nothing is pressed.
    do {
        val event = runWithLayoutDirection(EventPass.Main)
        for (change in event.changes) {
            change.update()
        }
    } while (event.changes.any { change -> change.pressed })
}

/** Waits until every change of an event is a down and returns the first one. */
internal suspend fun PointerEventReader.awaitDown(
    requireUnconsumed: Boolean = true,
    pass: EventPass = EventPass.Main
): PointerChange {
    var event = runWithLayoutDirection(pass)
    while (event.changes.any { change ->
            if (requireUnconsumed) {
                // Accepts only an event where every change is an unconsumed press that was not
                // pressed before.
                change.isConsumed() || change.previousPressed || !change.pressed
            } else {
                !PointerChecks.changedToDownIgnoringConsumption(change)
            }
        }) {
        event = runWithLayoutDirection(pass)
    }
    return event.changes[0]
}

/**
 * Waits until every pointer is up and returns the first change, or null when a change
 * is consumed or leaves the bounds.
 */
internal suspend fun PointerEventReader.awaitUpOrCancel(pass: EventPass): PointerChange? {
    var event = runWithLayoutDirection(pass)
    // Stops once every change in the event has gone up.
    while (event.changes.any { change -> !PointerChecks.changedToUp(change) }) {
        if (event.changes.any { change ->
                change.isConsumed() || PointerChecks.isOutOfBounds(
                    change,
                    host.boundsSize,
                    centerOffset()
                )
            }) {
            return null
        }
        // A later pass may have consumed the event.
        if (runWithLayoutDirection(EventPass.Final).changes.any { change -> change.isConsumed() }) {
            return null
        }
        event = runWithLayoutDirection(pass)
    }
    return event.changes[0]
}

/**
 * Without a press handler, defaultState is used.
 */
internal suspend fun TapGestureHost.detectTaps(
    firstCallback: Function1<Any?, Unit>? = null,
    pressHandler: ImpactTicker = defaultState,
    secondCallback: Function1<Any?, Unit>? = null
) {
    coroutineScope(
        AnimationJob(this, pressHandler, firstCallback, null, secondCallback, null, 6)
    )
}
