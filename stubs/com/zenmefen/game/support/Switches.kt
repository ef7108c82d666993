// The real material3 Switch and SwitchDefaults.colors under the code's own names, run in the
// caller's composition. The code's form has no thumb content; its fourth argument, false at every
// call, is read as "disabled" (the settings toggles it draws are meant to be switched).
// Colours come as packed values; the default mask is the real SwitchDefaults.colors' own.
package com.zenmefen.game.support

import kotlin.Unit
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

object Switch {
    @JvmStatic fun draw(checked: Boolean, onCheckedChange: kotlin.jvm.functions.Function1<*, *>?, modifier: Modifier?, disabled: Boolean,
                        colors: SwitchColors?, interactionSource: MutableInteractionSource?, composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST") val onChange = onCheckedChange as ((Boolean) -> Any?)?
        runComposable(composer) {
            androidx.compose.material3.Switch(
                checked = checked,
                onCheckedChange = onChange?.let { f -> { v: Boolean -> f(v); Unit } },
                modifier = modifier ?: Modifier,
                enabled = !disabled,
                colors = colors ?: SwitchDefaults.colors(),
                interactionSource = interactionSource,
            )
        }
    }
}

object Switches {
    @JvmStatic fun toggle(checked: Boolean, onCheckedChange: kotlin.jvm.functions.Function1<*, *>?, modifier: Modifier?, disabled: Boolean,
                          colors: SwitchColors?, interactionSource: MutableInteractionSource?, composer: Composer, changed: Int) =
        Switch.draw(checked, onCheckedChange, modifier, disabled, colors, interactionSource, composer, changed)
}

object SwitchColorDefaults {
    /** SwitchDefaults.colors(checkedThumbColor, checkedTrackColor, checkedBorderColor, checkedIconColor). */
    @JvmStatic fun colors(checkedThumb: Long, checkedTrack: Long, checkedBorder: Long, checkedIcon: Long, composer: Composer, mask: Int): SwitchColors {
        fun given(bit: Int) = mask and (1 shl bit) == 0
        var result: SwitchColors? = null
        runComposable(composer) {
            val d = SwitchDefaults.colors()
            result = SwitchDefaults.colors(
                checkedThumbColor = if (given(0)) colorOf(checkedThumb) else d.checkedThumbColor,
                checkedTrackColor = if (given(1)) colorOf(checkedTrack) else d.checkedTrackColor,
                checkedBorderColor = if (given(2)) colorOf(checkedBorder) else d.checkedBorderColor,
                checkedIconColor = if (given(3)) colorOf(checkedIcon) else d.checkedIconColor,
            )
        }
        return result!!
    }
}

/** Only its switch colours are Compose; other parts add their own members. */
object SliderDefaults2 {
    @JvmStatic fun switchColors(checkedThumb: Long, checkedTrack: Long, checkedBorder: Long, checkedIcon: Long, composer: Composer, mask: Int) =
        SwitchColorDefaults.colors(checkedThumb, checkedTrack, checkedBorder, checkedIcon, composer, mask)
}
