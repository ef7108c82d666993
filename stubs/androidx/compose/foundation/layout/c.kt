// The app's short (R8-style) name for Compose's size modifiers, with dp passed as plain floats:
// each function hands on to the real androidx.compose.foundation.layout size modifiers.

package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object c {
    @JvmStatic fun b(m: Modifier, fraction: Float): Modifier = m.fillMaxHeight(fraction)
    @JvmStatic fun c(m: Modifier): Modifier = m.fillMaxHeight()
    @JvmStatic fun d(m: Modifier, fraction: Float): Modifier = m.fillMaxSize(fraction)
    @JvmStatic fun e(m: Modifier): Modifier = m.fillMaxSize()
    @JvmStatic fun f(m: Modifier, fraction: Float): Modifier = m.fillMaxWidth(fraction)
    @JvmStatic fun g(m: Modifier): Modifier = m.fillMaxWidth()
    @JvmStatic fun h(m: Modifier, height: Float): Modifier = m.height(height.dp)
    /** heightIn with a default mask: bit 0 leaves min unspecified, bit 1 max. */
    @JvmStatic fun j(m: Modifier, min: Float, max: Float, mask: Int): Modifier =
        m.heightIn(if (mask and 1 != 0) Dp.Unspecified else min.dp, if (mask and 2 != 0) Dp.Unspecified else max.dp)
    @JvmStatic fun n(m: Modifier, size: Float): Modifier = m.size(size.dp)
    @JvmStatic fun o(m: Modifier, width: Float, height: Float): Modifier = m.size(width.dp, height.dp)
    @JvmStatic fun r(m: Modifier, width: Float): Modifier = m.width(width.dp)
}
