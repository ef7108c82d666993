package com.zenmefen.game.support

import kotlin.Unit
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState

/**
 * A switch kept in the prefs and in a state cell. Kind 1 is the account screen's protocol
 * acceptance: the flag is stored and the account panel shows. Kinds 5 and 6 are the POLLY FOV
 * stepper's minus and plus: the field of view moves by 1 within 20 to 75 and is stored.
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
            5, 6 -> {
                val fov = ((cell.value as Number).toFloat() + if (kind == 5) -1f else 1f).coerceIn(20f, 75f)
                cell.value = fov
                prefs.edit().putFloat("polly_fov", fov).apply()
            }
        }
        return Unit
    }
}
