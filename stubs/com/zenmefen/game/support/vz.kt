// The real foundation LazyVerticalGrid under the code's own name; the arrangements may come as
// the code's SpacedArrangement, and the content is the code's one-argument function on the
// grid's scope.
package com.zenmefen.game.support

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Forwards to foundation's LazyVerticalGrid, filling nulls with defaults, but drops the
 * flingBehavior argument, so the grid keeps its default fling, unlike the real LazyVerticalGrid,
 * which uses the one passed.
 */
object vz {
    @JvmStatic
    @Composable
    fun d(columns: GridCells, modifier: Modifier?, state: LazyGridState? = null, contentPadding: PaddingValues? = null,
          verticalArrangement: Any?, horizontalArrangement: Any?, flingBehavior: FlingBehavior? = null,
          reverseLayout: Boolean, content: Function1<Any?, Any?>) {
        LazyVerticalGrid(
            columns = columns,
            modifier = modifier ?: Modifier,
            state = state ?: rememberLazyGridState(),
            contentPadding = contentPadding ?: PaddingValues(0.dp),
            reverseLayout = reverseLayout,
            verticalArrangement = (verticalArrangement as? SpacedArrangement)?.let { Arrangement.spacedBy(it.space.dp) }
                ?: verticalArrangement as? Arrangement.Vertical ?: Arrangement.Top,
            horizontalArrangement = (horizontalArrangement as? SpacedArrangement)?.let { Arrangement.spacedBy(it.space.dp) }
                ?: horizontalArrangement as? Arrangement.Horizontal ?: Arrangement.Start,
        ) { content.invoke(this) }
    }
}
