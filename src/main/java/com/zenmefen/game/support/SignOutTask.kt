package com.zenmefen.game.support

import kotlin.Unit
import androidx.compose.runtime.MutableState
import com.zenmefen.game.client.CommanderAccountActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The account screen's SIGN OUT (was SuspendTask's block 6): signs the commander out, then the
 * status cell ([secondArg]) reads SIGNED OUT and the subscription badge ([firstArg]) is cleared.
 */
@Suppress("UNCHECKED_CAST")
class SignOutTask(
    private val receiver: Any?,
    private val secondArg: MutableState<*>,
    private val firstArg: Any?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return run {
            AccountService.signOut(receiver as CommanderAccountActivity)
            (secondArg as MutableState<String>).value = "SIGNED OUT"
            (firstArg as MutableState<Boolean>).value = false
            Unit
        }
    }
}
