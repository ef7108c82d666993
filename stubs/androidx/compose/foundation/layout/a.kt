// The app's short (R8-style) name for Compose's padding, offset and aspect-ratio modifiers, with
// dp passed as plain floats: each hands on to the real androidx.compose.foundation.layout.

package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

object a {
    @JvmStatic fun e(m: Modifier, ratio: Float): Modifier = m.aspectRatio(ratio)
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun i(m: Modifier, offset: kotlin.jvm.functions.Function1<*, *>): Modifier =
        m.offset { (offset as (Density) -> Any?).invoke(this) as IntOffset }
    @JvmStatic fun l(m: Modifier, all: Float): Modifier = m.padding(all.dp)
    @JvmStatic fun m(m: Modifier, horizontal: Float, vertical: Float): Modifier = m.padding(horizontal.dp, vertical.dp)
    /** padding(horizontal, vertical) with a default mask (bit 0 horizontal, bit 1 vertical). */
    @JvmStatic fun n(m: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        m.padding(if (mask and 1 != 0) 0.dp else horizontal.dp, if (mask and 2 != 0) 0.dp else vertical.dp)
    /** padding(start, top, end, bottom) with a default mask (bits 0..3). */
    @JvmStatic fun p(start: Float, top: Float, end: Float, bottom: Float, mask: Int, m: Modifier): Modifier =
        m.padding(
            if (mask and 1 != 0) 0.dp else start.dp, if (mask and 2 != 0) 0.dp else top.dp,
            if (mask and 4 != 0) 0.dp else end.dp, if (mask and 8 != 0) 0.dp else bottom.dp)

    @JvmStatic fun h(m: Modifier): Modifier = m.height(IntrinsicSize.Min)
    /** PaddingValues(horizontal, vertical). */
    @JvmStatic fun a(horizontal: Float, vertical: Float): PaddingValues = PaddingValues(horizontal.dp, vertical.dp)
    /** PaddingValues(start, top, end, bottom). */
    @JvmStatic fun paddingValues(start: Float, top: Float, end: Float, bottom: Float): PaddingValues =
        PaddingValues(start.dp, top.dp, end.dp, bottom.dp)
}
