package com.zenmefen.game.support

import kotlin.Unit
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import com.zenmefen.game.network.SupabaseAuthManager
import kotlinx.coroutines.launch

/**
 * The account screen's SIGN UP button: creates the account with the entered email (trimmed) and
 * password, signs it in, and shows the new account's subscription status. The busy flag is set
 * for the duration.
 */
class RegisterAction(
    private val activity: ComponentActivity,
    private val busy: MutableState<Any?>,
    private val email: MutableState<Any?>,
    private val password: MutableState<Any?>,
    private val status: MutableState<Any?>,
    variant: Int,
) : ClickAction {
    override fun invoke(): Any? {
        busy.value = true
        activity.lifecycleScope.launch {
            SupabaseAuthManager.signUpWithEmail((email.value as String).trim(), password.value as String, activity).onSuccess { profile ->
                status.value = localize(if (profile.subscriptionActive) "g.signed_in_subscription_active" else "g.signed_in_no_active")
            }.onFailure { error ->
                status.value = "❌ SIGN-UP FAILED: ${error.message?.take(80)}"
            }
            busy.value = false
        }
        return Unit
    }
}
