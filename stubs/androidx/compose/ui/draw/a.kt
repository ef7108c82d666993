// The app's short (R8-style) name for Compose's drawBehind: hands on to the real
// androidx.compose.ui.draw.
@file:JvmName("a")

package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope

@Suppress("UNCHECKED_CAST")
fun c(m: Modifier, draw: kotlin.jvm.functions.Function1<*, *>): Modifier =
    m.drawBehind { (draw as (DrawScope) -> Any?).invoke(this) }
