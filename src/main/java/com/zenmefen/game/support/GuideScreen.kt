/*
 * Draws the guide's folding sections in Compose and holds the colours and font they share. The
 * colour fields hold packed Compose colour values made by c, and section turns its color argument
 * back with Color(color.toULong()), so callers pass such packed values. A header tap hands the
 * section's index to onToggle. With GuideToggleLambda as that callback, one MutableIntState holds
 * the open index, and each section opens only when that value equals its own index.
 */
package com.zenmefen.game.support

import kotlin.Unit

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The system guide's colours, font and its folding sections (one open at a time, by index). */
object GuideScreen {
    /**
     * Color(Long) reads argb as 0xAARRGGBB and .value is its packed ULong form, so 0xFF14181C
     * becomes the packed value of that opaque colour, which section reads back unchanged.
     */
    private fun c(argb: Long): Long = Color(argb).value.toLong()

    @JvmField val headerBackground: Long = c(0xFF14181CL)
    @JvmField val accentColor: Long = Color3.ACCENT
    @JvmField val mutedColor: Long = Color3.LABEL
    @JvmField val secondaryAccent: Long = c(0xFF3FC8E8L)
    @JvmField val tertiaryAccent: Long = c(0xFF7ED957L)
    @JvmField val quaternaryAccent: Long = c(0xFFE85A5AL)
    @JvmField val titleFont: FontFamily = FontFamily.Monospace

    /**
     * One section: its icon and title as a header that opens or folds it ([onToggle] gets the
     * section's [index]), and when [openIndex] is this section, its body and points.
     */
    @JvmStatic
    @Composable
    fun section(
        index: Int, openIndex: Int, icon: String, titleKey: String, bodyKey: String, color: Long,
        points: List<*>, onToggle: CommandSender,
    ) {
        // This reverses c: color must be a packed Color value, not a raw ARGB number.
        val tint = Color(color.toULong())
        val open = openIndex == index
        // An open section gets a stronger border (alpha 0.7 against 0.3), while the fill stays at
        // 6% of the tint either way.
        Column(
            Modifier.fillMaxWidth().padding(bottom = 10.dp)
                .border(1.dp, tint.copy(alpha = if (open) 0.7f else 0.3f), RoundedCornerShape(4.dp))
                .background(tint.copy(alpha = 0.06f), RoundedCornerShape(4.dp))
        ) {
            // The whole header row is the click target, and it only reports this index; the
            // caller's state decides what opens or folds.
            Row(
                Modifier.fillMaxWidth().clickable { onToggle.invoke(index) }.padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(icon, fontSize = 16.sp)
                Text(
                    Localization.text(titleKey), Modifier.weight(1f), color = tint, fontSize = 12.sp,
                    fontWeight = FontWeight.Bold, fontFamily = titleFont,
                )
                Text(if (open) "\u25be" else "\u25b8", color = tint, fontFamily = titleFont)
            }
            if (open) {
                Column(Modifier.padding(start = 12.dp, end = 12.dp, bottom = 12.dp)) {
                    // The localized text writes percent signs doubled, so "50%%" shows as "50%".
                    Text(
                        Localization.text(bodyKey).replace("%%", "%"), color = Color(mutedColor.toULong()), fontSize = 10.sp,
                        lineHeight = 15.sp,
                    )
                    // Each point is a localization key with a 6 dp gap above it; a non-String
                    // element throws at the cast, and an empty list shows only the body.
                    for (point in points) {
                        Spacer(Modifier.height(6.dp))
                        Text(
                            "\u2022 " + Localization.text(point as String).replace("%%", "%"), color = Color(mutedColor.toULong()),
                            fontSize = 10.sp, lineHeight = 15.sp,
                        )
                    }
                }
            }
        }
    }
}

/** A guide section's header tap: opens that section, or folds it when it is the open one. */
class GuideToggleLambda(@JvmField val kind: Int, @JvmField val expanded: androidx.compose.runtime.MutableIntState) : CommandSender {
    override fun invoke(p1: Any?): Any? {
        val index = (p1 as Number).toInt()
        // Tapping the open section stores -1, which matches no index of 0 or more, so everything
        // folds; any other tap replaces the open one, e.g. open 2, tap 4 gives 4.
        expanded.intValue = if (expanded.intValue == index) -1 else index
        return Unit
    }
}
