package com.zenmefen.game.support

import kotlin.Unit
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState

/**
 * A switch kept in the prefs and in a state cell. Kind 1 is the account screen's protocol
 * acceptance: the flag is stored and the account panel shows.
 */
class PrefSwitchLambda(
    private val prefs: SharedPreferences,
    private val cell: MutableState<Any?>,
    private val kind: Int,
) : ClickAction {
    override fun invoke(): Any? {
        when (kind) {
            1 -> {
                prefs.edit().putBoolean("commander_terms_accepted_v1", true).apply()
                cell.value = true
            }
        }
        return Unit
    }
}
