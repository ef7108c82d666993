// The real Compose corner shapes (RoundedCornerShape, CircleShape) under the code's own names,
// with dp passed as plain floats.
package com.zenmefen.game.support

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object CornerShapes {
    @JvmField val circle: Shape = CircleShape
    @JvmField val FULL: Shape = CircleShape
    @JvmField val DEFAULT: Shape = RectangleShape

    @JvmStatic fun circle(): Shape = CircleShape
    @JvmStatic fun rounded(radius: Float): Shape = RoundedCornerShape(radius.dp)
    @JvmStatic fun a(radius: Float): Shape = RoundedCornerShape(radius.dp)

    /** Per-corner radii with a default mask (bits 0..3: topStart, topEnd, bottomEnd, bottomStart; 0 dp). */
    @JvmStatic fun rounded(mask: Int, topStart: Float, topEnd: Float, bottomEnd: Float): Shape =
        RoundedCornerShape(
            if (mask and 1 != 0) 0.dp else topStart.dp, if (mask and 2 != 0) 0.dp else topEnd.dp,
            if (mask and 4 != 0) 0.dp else bottomEnd.dp, 0.dp)
    @JvmStatic fun roundedCorners(mask: Int, topStart: Float, topEnd: Float, bottomEnd: Float): Shape =
        rounded(mask, topStart, topEnd, bottomEnd)
}

/** Another name of CornerShapes. */
object Shapes {
    @JvmStatic fun rounded(radius: Float): Shape = CornerShapes.rounded(radius)
}
