package com.zenmefen.game.support

import kotlin.Unit

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/** Moves the boot protocol's step overlay to its next step and saves the protocol. */
private fun nextTutorialStep(context: Context) {
    BootProtocol.currentStep.value = BootProtocol.currentStep.value + 1
    BootProtocol.notifyChanged(context)
}

/** The step overlay's root tap (was Callback kind 2): a tap anywhere goes on to the next step. */
class TutorialTapHandler(private val context: Context) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onTap = { nextTutorialStep(context) })
    }
}

/** The step overlay's NEXT (DONE on the last step) button (was ContextAction kind 10). */
class TutorialNextAction(private val context: Context) : ClickAction {
    override fun invoke(): Any {
        nextTutorialStep(context)
        return Unit
    }
}
