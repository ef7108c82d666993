package com.zenmefen.game.support

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.zenmefen.game.KineticDataEngine
import kotlinx.coroutines.CoroutineScope

/**
 * Dragging a reserve drone onto a sector tile: the drag runs from the card's corner plus the
 * touch, the HUD draws it through [onAssign], and the drop deploys the drone to the tile under it
 * ([DroneTargetingTask]); [isReady] restarts the gesture when the drone comes off its cooldown.
 */
class DroneDragAction(
    private val isReady: Boolean,
    private val onAssign: RouteHandler,
    private val drone: KineticDataEngine.Drone,
    private val cardPosition: MutableState<Any?>,
    private val dragStart: MutableState<Any?>,
    private val dragCurrent: MutableState<Any?>,
    private val sectorBounds: Map<*, *>,
    private val store: ChampionSetupViewModel,
    private val cost: Int,
    private val scope: CoroutineScope,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        val drop = DroneTargetingTask(sectorBounds, store, drone, cost, scope, onAssign, dragCurrent)
        detectDragGestures(
            onDragStart = { touch ->
                val corner = cardPosition.value as PackedOffset
                val start = pack(unpackX(corner) + touch.x, unpackY(corner) + touch.y)
                dragStart.value = start
                dragCurrent.value = start
                onAssign.invoke(drone, start, start)
            },
            onDragEnd = { drop.invoke() },
            onDragCancel = { onAssign.invoke(null, PackedOffset(0L), PackedOffset(0L)) },
            onDrag = { change, amount ->
                change.consume()
                val current = dragCurrent.value as PackedOffset
                val moved = pack(unpackX(current) + amount.x, unpackY(current) + amount.y)
                dragCurrent.value = moved
                onAssign.invoke(drone, dragStart.value, moved)
            },
        )
    }

    private fun unpackX(p: PackedOffset) = Float.fromBits((p.packedValue shr 32).toInt())

    private fun unpackY(p: PackedOffset) = Float.fromBits(p.packedValue.toInt())

    private fun pack(x: Float, y: Float) =
        PackedOffset((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL))
}
