// Bridges from the app's decompiled-style Java calls (values as packed longs, a default mask and
// the caller's Composer) to the real Compose: each interprets the mask and runs the real
// composable in the caller's composition.
@file:JvmName("ComposeBridges")

package com.zenmefen.game.support

import kotlin.Unit
import androidx.compose.foundation.border
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/** Runs composable content inside the caller's composition, as the runtime calls a lambda. */
@Suppress("UNCHECKED_CAST")
fun runComposable(composer: Composer, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, 1)
}

/** A Color from its packed value (the app keeps colours as the real Color's long). */
fun colorOf(packed: Long): Color = Color(packed.toULong())

/** A TextUnit from its packed value (unit type in bits 32..39, float bits below). */
fun textUnitOf(packed: Long): TextUnit {
    val value = java.lang.Float.intBitsToFloat(packed.toInt())
    return when (packed and 0xFF00000000L) {
        0x100000000L -> value.sp
        0x200000000L -> value.em
        else -> TextUnit.Unspecified
    }
}

/**
 * material3 Text with its arguments as the app passes them: the default mask is the real one's
 * (bit 4 fontStyle and bit 15 onTextLayout have no argument here).
 */
fun text(
    text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?,
    fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: Any?,
    lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?,
    composer: Composer, changed: Int, changed1: Int, mask: Int,
) {
    fun given(bit: Int) = mask and (1 shl bit) == 0
    val m = if (given(1) && modifier != null) modifier else Modifier
    val c = if (given(2)) colorOf(color) else Color.Unspecified
    val size = if (given(3)) textUnitOf(fontSize) else TextUnit.Unspecified
    val weight = if (given(5)) fontWeight else null
    val family = if (given(6)) fontFamily else null
    val spacing = if (given(7)) textUnitOf(letterSpacing) else TextUnit.Unspecified
    val decoration = if (given(8)) textDecoration else null
    val align = if (given(9)) (textAlign as? TextAlignment)?.align ?: (textAlign as? Int)?.let { TextAlignment(it).align } ?: textAlign as TextAlign? else null
    val height = if (given(10)) textUnitOf(lineHeight) else TextUnit.Unspecified
    val ov = if (!given(11)) TextOverflow.Clip else when (overflow) { 2 -> TextOverflow.Ellipsis; 3 -> TextOverflow.Visible; else -> TextOverflow.Clip }
    val wrap = if (given(12)) softWrap else true
    val max = if (given(13)) maxLines else Int.MAX_VALUE
    val min = if (given(14)) minLines else 1
    val st = if (given(16) && style is TextStyle) style else null
    runComposable(composer) {
        if (st != null) {
            Text(text, m, c, size, null, weight, family, spacing, decoration, align, height, ov, wrap, max, min, style = st)
        } else {
            Text(text, m, c, size, null, weight, family, spacing, decoration, align, height, ov, wrap, max, min)
        }
    }
}

/** Arrangement.spacedBy(dp): the app keeps spacings as plain dp floats. */
fun spacedBy(dp: Float): androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical =
    androidx.compose.foundation.layout.Arrangement.spacedBy(androidx.compose.ui.unit.Dp(dp))

/** Modifier.border with the width in dp and the colour as its packed value. */
fun border(m: androidx.compose.ui.Modifier, width: Float, color: Long, shape: androidx.compose.ui.graphics.Shape): androidx.compose.ui.Modifier =
    m.border(androidx.compose.ui.unit.Dp(width), colorOf(color), shape)

/** material3 CardDefaults.cardColors with the container colour as its packed value. */
fun cardColors(container: Long, composer: Composer): androidx.compose.material3.CardColors {
    var result: androidx.compose.material3.CardColors? = null
    runComposable(composer) { result = androidx.compose.material3.CardDefaults.cardColors(containerColor = colorOf(container)) }
    return result!!
}
