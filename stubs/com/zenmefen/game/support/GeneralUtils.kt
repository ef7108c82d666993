// The real foundation LazyColumn under the code's own name, with its arguments in the order the
// code passes them; run in the caller's composition. A default-mask bit set leaves that argument
// at LazyColumn's default.
package com.zenmefen.game.support

import kotlin.Unit
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object GeneralUtils {
    @JvmStatic
    fun ContentLayout(changed: Int, mask: Int, state: Any?, verticalArrangement: Any?, composer: Composer, horizontalAlignment: Any?,
                      content: kotlin.jvm.functions.Function1<*, *>, contentPadding: Any?, modifier: Modifier?,
                      flingBehavior: Any?, reverseLayout: Boolean) {
        fun given(bit: Int) = mask and (1 shl bit) == 0
        @Suppress("UNCHECKED_CAST") val body = content as (LazyListScope) -> Any?
        runComposable(composer) {
            val listState = if (given(1) && state is LazyListState) state else rememberLazyListState()
            val padding = if (given(2) && contentPadding is PaddingValues) contentPadding else PaddingValues(0.dp)
            val reverse = if (given(3)) reverseLayout else false
            // If verticalArrangement is passed but BoxLayout.arrangement gives no
            // Arrangement.Vertical, the list falls back to Top even when reversed, while
            // LazyColumn's own default for a reversed list is Bottom.
            val arrangement = if (given(4)) (BoxLayout.arrangement(verticalArrangement) as? Arrangement.Vertical
                ?: Arrangement.Top) else if (reverse) Arrangement.Bottom else Arrangement.Top
            val alignment = if (given(5) && horizontalAlignment is Alignment.Horizontal) horizontalAlignment else Alignment.Start
            val m = if (given(0) && modifier != null) modifier else Modifier
            if (given(6) && flingBehavior is FlingBehavior) {
                LazyColumn(m, listState, padding, reverse, arrangement, alignment, flingBehavior) { body(this) }
            } else {
                LazyColumn(m, listState, padding, reverse, arrangement, alignment) { body(this) }
            }
        }
    }
}
