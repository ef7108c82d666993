package com.zenmefen.game.support

import kotlin.Unit
import androidx.compose.runtime.MutableState

/**
 * The account screen's answer to a purchase: the message goes to the status line, a successful
 * purchase turns the subscription badge on, and the busy flag is cleared.
 */
class CommanderUpdate(
    private val status: MutableState<Any?>,
    private val subscriptionActive: MutableState<Any?>,
    private val busy: MutableState<Any?>,
    private val kind: Int,
) : (Boolean, String) -> Unit {
    override fun invoke(ok: Boolean, message: String) {
        status.value = message
        if (ok) {
            subscriptionActive.value = true
        }
        busy.value = false
    }
}
