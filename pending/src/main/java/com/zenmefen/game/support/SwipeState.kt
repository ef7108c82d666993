/*
 * Holds swipe gesture state: three animatables starting at zero, a nullable drag start and origin,
 * two observable flags, and a two-step settle sequence.
 */
package com.zenmefen.game.support

import kotlinx.coroutines.coroutineScope

class SwipeState(
    var anchor: ColorDefaults,
    val threshold: Float,
    val enabled: Boolean
) {
    val offsetX = ObjectEquality.animatableOf(0f)
    val offsetY = ObjectEquality.animatableOf(0f)
    val velocity = ObjectEquality.animatableOf(0f)
    var dragStartX: Float? = null
    var dragStartY: Float? = null
    var dragOrigin: ColorDefaults? = null
    val events = BooleanRef()
    val isSettling = StateFactory.mutableStateOf(false)
    val isDragging = StateFactory.mutableStateOf(false)
    
    suspend fun settle() {
        coroutineScope { settleStep(0) }
        // Runs only after step 0's coroutineScope completes; step 1 waits for events.join().
        isSettling.value = true
        events.join()
        coroutineScope { settleStep(1) }
    }
}
