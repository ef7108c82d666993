package com.zenmefen.game.support

import kotlin.Unit
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import com.zenmefen.game.client.CommanderAccountActivity
import kotlinx.coroutines.launch

/**
 * The account screen's SIGN IN button (kind 4): signs in with the entered email and password
 * (AccountSignInJob's email sign-in), which sets the status line and the subscription badge and
 * clears the busy flag. The busy flag is set for the duration.
 */
@Suppress("UNCHECKED_CAST")
class LoginAction(
    private val activity: CommanderAccountActivity,
    private val busy: MutableState<Any?>,
    private val email: MutableState<Any?>,
    private val password: MutableState<Any?>,
    private val status: MutableState<Any?>,
    private val subscriptionActive: MutableState<Any?>,
    private val kind: Int,
) : ClickAction {
    override fun invoke(): Any? {
        busy.value = true
        val job = AccountSignInJob(
            activity, email as MutableState<String>, password as MutableState<String>, status as MutableState<String>,
            subscriptionActive as MutableState<Boolean>, busy as MutableState<Boolean>,
        )
        activity.lifecycleScope.launch { job.invoke(this) }
        return Unit
    }
}
