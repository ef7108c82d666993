// The real foundation LazyRow and MutableInteractionSource under the code's own names; LazyRow
// takes its arguments in the order the code passes them (as GeneralUtils.ContentLayout does for
// LazyColumn) and runs in the caller's composition.
package com.zenmefen.game.support

import kotlin.Unit
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Runs the real foundation LazyRow in the caller's composition, taking each argument only when its
 * mask bit is clear and otherwise the library's own default; a given state, padding, alignment or
 * fling of the wrong type also falls back to that default.
 */
object LazyHelpers {
    @JvmStatic fun interactionSource(): MutableInteractionSource = MutableInteractionSource()

    @JvmStatic
    fun lazyRow(changed: Int, mask: Int, state: Any?, horizontalArrangement: Any?, composer: Composer, verticalAlignment: Any?,
                content: kotlin.jvm.functions.Function1<*, *>, contentPadding: Any?, modifier: Modifier?,
                flingBehavior: Any?, reverseLayout: Boolean) {
        fun given(bit: Int) = mask and (1 shl bit) == 0
        @Suppress("UNCHECKED_CAST") val body = content as (LazyListScope) -> Any?
        runComposable(composer) {
            val listState = if (given(1) && state is LazyListState) state else rememberLazyListState()
            val padding = if (given(2) && contentPadding is PaddingValues) contentPadding else PaddingValues(0.dp)
            val reverse = if (given(3)) reverseLayout else false
            val arrangement = if (given(4)) (BoxLayout.arrangement(horizontalArrangement) as? Arrangement.Horizontal
                ?: Arrangement.Start) else if (reverse) Arrangement.End else Arrangement.Start
            val alignment = if (given(5) && verticalAlignment is Alignment.Vertical) verticalAlignment else Alignment.Top
            val m = if (given(0) && modifier != null) modifier else Modifier
            if (given(6) && flingBehavior is FlingBehavior) {
                LazyRow(m, listState, padding, reverse, arrangement, alignment, flingBehavior) { body(this) }
            } else {
                LazyRow(m, listState, padding, reverse, arrangement, alignment) { body(this) }
            }
        }
    }
}
