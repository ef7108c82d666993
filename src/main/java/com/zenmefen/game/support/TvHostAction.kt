package com.zenmefen.game.support

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import com.zenmefen.game.client.TvHostActivity

/** The TV lobby's slot list (kind 0): a host slot row ([RosterItemContent] 2) for each player seated in the lobby. */
class TvHostAction(private val activity: TvHostActivity, private val kind: Int) : CommandSender {
    override fun invoke(scope: Any?): Any? {
        val slots = activity.commanders.values.toList()
        @Suppress("UNCHECKED_CAST")
        (scope as LazyListScope).items(slots.size, null, { null }, RosterItemContent(slots, activity, 2) as @Composable LazyItemScope.(Int) -> kotlin.Unit)
        return kotlin.Unit
    }
}
