/*
 * Collects the controller's event flow when mode is 0, or its state flow otherwise, into a
 * MessageDispatch tagged 0 or 1.
 */
package com.zenmefen.game.support

internal class DispatchCoroutine(
    private val mode: Int,
    private val controller: ControllerJob,
    private val viewModel: SpectatorViewModel,
) {
  internal suspend fun run() {
    if (mode == 0)
        SharedFlowEmitter.collect(controller.eventFlow, MessageDispatch(viewModel, 0))
    else SharedFlowEmitter.collect(controller.stateFlow, MessageDispatch(viewModel, 1))
  }
}
