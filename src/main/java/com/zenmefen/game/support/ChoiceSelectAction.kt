package com.zenmefen.game.support
import androidx.compose.runtime.MutableState as MutableCell

import kotlin.Unit

import android.content.SharedPreferences

/**
 * A settings choice row's cell: selects its option, saves it under the row's key and tells the
 * optional callback (was UiActionFunction variant 5).
 */
class ChoiceSelectAction(
    val subject: Any?,
    val target: Any?,
    val source: Any?,
    val state: MutableCell<Any?>,
    val extra: Any?
) : ClickAction {
    override fun invoke(): Any? {
        val unit = Unit
                val value = subject as String
                val preferences = target as SharedPreferences
                val callback = source as CommandSender?
                val key = extra as String
                // State is updated before the preference is written; apply persists
                // asynchronously, and the callback is optional.
                state.value = value
                val edit = preferences.edit()
                edit.putString(key, value)
                edit.apply()
                if (callback != null) {
                    callback.invoke(value)
                }
                return unit
    }
}
