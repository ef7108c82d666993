/*
 * Runs one of two cloud account actions and reports the outcome through Compose MutableState
 * values. AccountActionCoroutine is a suspend function object whose invoke chooses by kind: 0
 * deletes the cloud save, and any other value claims dividends. Its completion argument is not
 * stored.
 */
package com.zenmefen.game.support

import androidx.compose.runtime.MutableState
import com.zenmefen.game.KineticDataEngine

private suspend fun deleteCloudSave(messageState: MutableState<Any?>, resultState: MutableState<Any?>) {
    // On failure, a message containing "row-level security" or "violates" gets a fixed rejection
    // text. Any other message is cut to 80 characters, and a null message becomes empty.
    LibraryStore.deleteCloudSave().onSuccess {
        messageState.value = "🗑 CLOUD SAVE CLEARED / DELETED"
    }.onFailure { err ->
        val msg = err.message ?: ""
        val errMsg = when {
            (msg.contains("row-level security") || msg.contains("violates")) ->
                "❌ DELETE REJECTED: PRO Subscription Required (RLS Policy)"
            else -> "❌ DELETE FAILED: ${msg.take(80)}"
        }
        messageState.value = errMsg
    }
    // This sits outside both callbacks, so resultState becomes false after success and after
    // failure alike.
    resultState.value = false
}

/* ═══════════════════════════════════════════
   CLAIM DIVIDENDS
   ═══════════════════════════════════════════ */
private suspend fun claimDividends(dividendState: MutableState<Any?>, messageState: MutableState<Any?>) {
    // Only a positive amount is added to materials, converted with toInt, and then the dividend
    // state is reset to 0L.
    LibraryStore.claimDividends().onSuccess { claimed ->
        if (claimed > 0) { KineticDataEngine.addPassiveMaterials(claimed.toInt(), "MARKET_DIVIDEND"); dividendState.value = 0L; messageState.value = "💰 CLAIMED ◈$claimed" }
        else messageState.value = "Nothing to claim"
    }.onFailure { messageState.value = "CLAIM FAILED" }
}

/**
 * The cloud account actions as the coroutine the screens launch: kind 0 the account screen's
 * clear (message, then busy flag), kind 1 the exchange's dividend claim (amount, then message).
 */
class AccountActionCoroutine(
    private val first: MutableState<Any?>,
    private val second: MutableState<Any?>,
    completion: kotlin.coroutines.Continuation<*>?,
    private val kind: Int,
) : suspend (kotlinx.coroutines.CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        if (kind == 0) deleteCloudSave(first, second) else claimDividends(first, second)
    }
}
