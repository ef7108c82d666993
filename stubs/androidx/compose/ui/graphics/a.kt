// The app's short (R8-style) name for Compose's graphicsLayer block modifier: hands on to the
// real androidx.compose.ui.graphics.
@file:JvmName("a")

package androidx.compose.ui.graphics

import androidx.compose.ui.Modifier

@Suppress("UNCHECKED_CAST")
fun a(m: Modifier, block: Function1<*, *>): Modifier =
    m.graphicsLayer { (block as (GraphicsLayerScope) -> Any?).invoke(this) }
