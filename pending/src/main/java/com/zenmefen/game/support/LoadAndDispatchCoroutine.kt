/*
 * Runs one of two pointer-gesture routines chosen by mode, casting its untyped constructor
 * arguments to the callbacks that routine needs. Mode 0 waits for a down, a slop-crossing event
 * and a drag, then calls one of two click actions by the drag result. Mode 1 launches listener
 * tasks into the given scope around a press and its final event, then passes that event's packed
 * value on.
 */
package com.zenmefen.game.support

import kotlin.Unit

import kotlinx.coroutines.CoroutineScope

internal class LoadAndDispatchCoroutine(
    private val mode: Int,
    private val pointerScope: TimeoutDensityScope,
    private val scope: Any?,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) {
  internal suspend fun run() {
    if (mode == 0) {
      runMode0()
    } else {
      runMode1()
    }
  }

  private suspend fun runMode0() {
    val dragCallback = first as Function2<OwnerRef, Float, Unit>
    val result = pointerScope
    val down = TaskWaitUtils.awaitDown(pointerScope, 2) as OwnerRef?
    val updatedValue = TouchPoint()
    val data =
        DelayHelper.awaitSlop(result, down!!.delayMillis, down.count, TouchPointCollector(updatedValue, 0))
            as OwnerRef?
    if (data == null) return
    dragCallback.invoke(data, updatedValue.value)
    val whenState = DelayHelper.trackDrag(result, data.delayMillis, ReceiverLambda(0, dragCallback)) as Boolean
    if (whenState) (second as ClickAction).invoke() else (third as ClickAction).invoke()
  }

  private suspend fun runMode1() {
    val coroutineScope = scope as CoroutineScope
    val listener = third as AnimatorListener
    CoroutineLauncher.launch(coroutineScope, null, null, PollTask(listener, null, 0), 3)
    val sync = TaskWaitUtils.awaitDown(pointerScope, 3) as OwnerRef?

    sync!!.consume()

    val etUrl = first as TernaryFunction
    // The timed task is launched only when first is not the default state.
    if (etUrl !== TaskWaitUtils.defaultState) {
      CoroutineLauncher.launch(coroutineScope, null, null, TimedActionTask(etUrl, listener, sync, null, 0), 3)
    }
    val data = TaskWaitUtils.awaitFinal(pointerScope, LifecyclePhase.Main) as OwnerRef?
    if (data == null) {
      CoroutineLauncher.launch(coroutineScope, null, null, CompletionTask(listener, null, 0), 3)
    } else {
      data.consume()
      CoroutineLauncher.launch(coroutineScope, null, null, CompletionTask(listener, null, 1), 3)
      (second as UnaryFunction).invoke(ColorDefaults(data.packed))
    }
  }
}
