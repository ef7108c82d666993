// The app's short (R8-style) name for Compose's background and clickable modifiers: each hands on
// to the real androidx.compose.foundation.

package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

object a {
    /** background(brush, shape), the shape defaulting to the rectangle. */
    @JvmStatic fun a(m: Modifier, brush: androidx.compose.ui.graphics.Brush, shape: Shape?, mask: Int): Modifier =
        m.background(brush, if (mask and 2 != 0 || shape == null) RectangleShape else shape)
    @JvmStatic fun b(m: Modifier, color: Long, shape: Shape): Modifier = m.background(Color(color.toULong()), shape)
    @JvmStatic fun c(m: Modifier, color: Long): Modifier = m.background(Color(color.toULong()), RectangleShape)
    /** clickable(enabled, onClickLabel) with a default mask (bit 0 enabled, bit 1 label). */
    @JvmStatic fun f(m: Modifier, enabled: Boolean, label: String?, onClick: Function0<*>, mask: Int): Modifier =
        m.clickable(if (mask and 1 != 0) true else enabled, if (mask and 2 != 0) null else label) { onClick.invoke() }
    /** clickable(interactionSource, indication, enabled, onClickLabel) with a default mask (bit 2 enabled, bit 3 label). */
    @JvmStatic fun e(m: Modifier, source: androidx.compose.foundation.interaction.MutableInteractionSource?, indication: Indication?,
          enabled: Boolean, label: String?, onClick: Function0<*>, mask: Int): Modifier =
        m.clickable(source, indication, if (mask and 4 != 0) true else enabled, if (mask and 8 != 0) null else label) { onClick.invoke() }
}
