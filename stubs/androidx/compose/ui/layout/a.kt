// The app's short (R8-style) name for Compose's layout modifiers: each hands on to the real
// androidx.compose.ui.layout.
@file:JvmName("a")

package androidx.compose.ui.layout

import androidx.compose.ui.Modifier

@Suppress("UNCHECKED_CAST")
fun d(m: Modifier, onPositioned: kotlin.jvm.functions.Function1<*, *>): Modifier =
    m.onGloballyPositioned { (onPositioned as (LayoutCoordinates) -> Any?).invoke(it) }
