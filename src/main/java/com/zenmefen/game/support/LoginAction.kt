package com.zenmefen.game.support
import androidx.compose.runtime.MutableState as MutableCell

import kotlin.Unit
import com.zenmefen.game.client.CommanderAccountActivity

/**
 * The account screen's SIGN IN button (was LoadoutActionLambda's kind 4): signs in with the
 * entered email and password (AccountSignInJob's email sign-in), which sets the status line and
 * the subscription badge and clears the busy flag.
 */
@Suppress("UNCHECKED_CAST")
class LoginAction(
    val source: Any?,
    val state: MutableCell<*>,
    val extra: MutableCell<*>,
    val target: MutableCell<*>,
    val scope: MutableCell<*>,
    val holder: MutableCell<*>,
    val kind: Int
) : ClickAction {
    override fun invoke(): Any {
        val activity = source as CommanderAccountActivity
        val busyCell = state as MutableCell<Boolean>
        val extraCell = extra as MutableCell<String>
        val targetCell = target as MutableCell<String>
        val scopeCell = scope as MutableCell<String>
        val holderCell = holder as MutableCell<Boolean>
        // busy is set before the job is launched, so it is already true when the job
        // starts. The job is given this same cell.
        busyCell.value = true
        CoroutineLauncher.launch(
            LifecycleScopes.scopeOf(activity),
            null,
            null,
            AccountSignInJob(activity, extraCell, targetCell, scopeCell, holderCell, busyCell),
            3
        )
        return Unit
    }
}
