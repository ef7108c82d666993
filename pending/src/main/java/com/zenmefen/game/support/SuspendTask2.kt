@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zenmefen.game.support

import kotlin.Unit

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.horizontalDrag
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.isPrimaryPressed
import androidx.compose.ui.input.pointer.positionChange
import kotlinx.coroutines.ChildHandleNode
import kotlinx.coroutines.ChildJob
import kotlinx.coroutines.Incomplete
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * Horizontal drag gesture that reports movement only after the pointer crosses the touch slop.
 */
class SuspendTask2(
        /** Called with the dragged change and the horizontal distance moved. */
        private val body: (change: PointerInputChange, dragAmount: Float) -> Unit,

        /** Called once when the drag ends with the pointer lifted. */
        private val onDone: () -> Unit
)

{
suspend fun run(scope: AwaitPointerEventScope) = with(scope) {
    // A down already consumed by another handler can still start this drag.
    val down = awaitFirstDown(requireUnconsumed = false)
    var overSlop = 0f
    // A null result means the pointer lifted or the drag was consumed before crossing the slop. In
    // that case neither callback runs.
    val drag = awaitHorizontalSlopOrCancellation(down.id, down.type) { change, over ->
        change.consume()
        overSlop = over
    } ?: return@with
    // The first report carries only the distance moved past the slop, not the whole distance from
    // the down position.
    body(drag, overSlop)
    // horizontalDrag returns true only when the pointer was lifted
    if (horizontalDrag(drag.id) { body(it, it.positionChange().x); it.consume() }) {
        onDone()
    }
}

}

/** Yields the child jobs attached to [job]. */
internal fun childJobs(job: JobSupport): Sequence<ChildJob> = sequence {
    // A job with a single child may hold that child's handle directly as its state. Otherwise the
    // children sit in its node list.
    when (val state = job.state) {
        is ChildHandleNode -> yield(state.childJob)
        is Incomplete -> {
            val list = state.list ?: return@sequence
            // The list is circular with itself as the head, so the walk ends on returning to it.
            var node = list.next as LockFreeLinkedListNode
            while (node != list) {
                if (node is ChildHandleNode) yield(node.childJob)
                node = node.nextNode
            }
        }
    }
}

/** Starts a mouse selection for a primary press of a precise pointer, or a touch selection otherwise. */
internal suspend fun AwaitPointerEventScope.selectionGesture(
        mouseSelectionObserver: MouseSelectionObserver,
        clicksCounter: ClicksCounter,
        textDragObserver: TextDragObserver
) {
    val downEvent = awaitDown()
    if (downEvent.isPrecisePointer && downEvent.buttons.isPrimaryPressed &&
            downEvent.changes.none { it.isConsumed }
    ) {
        mouseSelection(mouseSelectionObserver, clicksCounter, downEvent)
        return
    }
    // A precise pointer without a primary press, or with a consumed change, starts no selection.
    if (!downEvent.isPrecisePointer) {
        touchSelection(textDragObserver, downEvent)
    }
}

/** Waits for a stylus to move past the handwriting slop and then takes over its events. */
internal suspend fun AwaitPointerEventScope.detectHandwritingStart(node: HandwritingNode) {
    val down = awaitFirstDown(requireUnconsumed = true, pass = PointerEventPass.Initial)
    if (down.type != PointerType.Stylus && down.type != PointerType.Eraser) return
    val inBounds = down.position.x >= 0f && down.position.x < size.width &&
            down.position.y >= 0f && down.position.y < size.height
    // An unfocused node pressed outside its bounds listens on the Main pass, after its
    // descendants, instead of ahead of them.
    val pass = if (!node.focused && !inBounds) PointerEventPass.Main else PointerEventPass.Initial

    var drag: PointerInputChange? = null
    while (true) {
        val change = awaitPointerEvent(pass).changes.firstOrNull {
            !it.isConsumed && it.id == down.id && it.pressed
        }
        // Gives up without a drag on lift, consumption, or a hold reaching the long-press timeout.
        if (change == null || change.uptimeMillis - down.uptimeMillis >= viewConfiguration.longPressTimeoutMillis) break
        if ((change.position - down.position).getDistance() > viewConfiguration.handwritingSlop) {
            drag = change
            break
        }
    }
    // If the node declines, the events are left unconsumed for other handlers.
    if (drag == null || !node.onHandwritingSlopExceeded()) return

    drag.consume()
    // Consume the rest of this pointer's events until it is lifted
    while (true) {
        val change = awaitPointerEvent(PointerEventPass.Initial).changes.firstOrNull {
            !it.isConsumed && it.id == down.id && it.pressed
        } ?: break
        change.consume()
    }
}
