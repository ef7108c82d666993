// Compose's Rect.contains(Offset) for the code's boxed offset (PackedOffset: x in the high 32 bits,
// y in the low), callable from Java.
package com.zenmefen.game.support

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

object RectHit {
    @JvmStatic
    fun contains(rect: Rect, offset: PackedOffset): Boolean =
        rect.contains(Offset(Float.fromBits((offset.packedValue shr 32).toInt()), Float.fromBits(offset.packedValue.toInt())))
}
