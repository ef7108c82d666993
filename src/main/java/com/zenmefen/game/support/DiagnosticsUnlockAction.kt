package com.zenmefen.game.support
import androidx.compose.runtime.MutableState as MutableCell

import kotlin.Unit

import android.content.Context
import android.content.SharedPreferences
import android.widget.Toast

/**
 * The diagnostics unlock dialog's action after a matching code: closes the dialog, shows the
 * diagnostics and keeps them on (was UiActionFunction variant 6).
 */
class DiagnosticsUnlockAction(
    val subject: SharedPreferences,
    val extra: CommandSender,
    val source: Context,
    val state: MutableCell<Any?>,
    val target: MutableCell<Any?>
) : ClickAction {
    override fun invoke(): Any? {
        val unit = Unit
                val preferences = subject as SharedPreferences
                val callback = extra as CommandSender
                val context = source as Context
                val diagnosticsState = target as MutableCell<Any?>
                // The caller's state is cleared, diagnostics are set on and persisted under
                // "show_diagnostics"; a duration of 0 is Toast.LENGTH_SHORT.
                state.value = false
                val b: Boolean = true
                diagnosticsState.value = b
                preferences.edit().putBoolean("show_diagnostics", true).apply()
                callback.invoke(b)
                Toast.makeText(context, translate("diag.unlocked"), 0).show()
                return unit
    }
}
