// The real material3 ScrollableTabRow and AlertDialog for the code's Java callers (TabRows,
// ComposeSupport): colours as packed values, dp as plain floats, the code's composable lambdas as
// the slots.
@file:JvmName("TabsAndDialogs")

package com.zenmefen.game.support

import kotlin.Unit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

@Suppress("UNCHECKED_CAST")
@Composable
fun scrollableTabRow(selectedTabIndex: Int, modifier: Modifier?, containerColor: Long, contentColor: Long, edgePadding: Float,
                     divider: Any?, tabs: Any) {
    // A null divider becomes an empty slot, so no line is drawn under the tabs, unlike material3's
    // default divider, which draws a HorizontalDivider.
    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier ?: Modifier,
        containerColor = Color(containerColor.toULong()),
        contentColor = Color(contentColor.toULong()),
        edgePadding = edgePadding.dp,
        divider = (divider as? @Composable () -> Unit) ?: { },
        tabs = tabs as @Composable () -> Unit,
    )
}

@Suppress("UNCHECKED_CAST")
@Composable
fun alertDialog(onDismissRequest: () -> Any?, confirmButton: Any, modifier: Modifier?, dismissButton: Any?, title: Any?, text: Any?,
                shape: Shape, containerColor: Long) {
    AlertDialog(
        onDismissRequest = { onDismissRequest() },
        confirmButton = confirmButton as @Composable () -> Unit,
        modifier = modifier ?: Modifier,
        dismissButton = dismissButton as? @Composable () -> Unit,
        title = title as? @Composable () -> Unit,
        text = text as? @Composable () -> Unit,
        shape = shape,
        containerColor = Color(containerColor.toULong()),
    )
}
