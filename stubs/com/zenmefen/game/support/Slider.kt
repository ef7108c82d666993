// The real material3 Slider and SliderDefaults.colors under the code's own names, run in the
// caller's composition: the default mask is the real Slider's (bit 6, onValueChangeFinished, has
// no argument here); colours come as packed values (0 keeps the theme default).
package com.zenmefen.game.support

import kotlin.Unit
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.SliderColors
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** A float range as the code builds it (new FloatRange(a, b)): the real Kotlin a..b. */
class FloatRange(start: Float, endInclusive: Float) : ClosedFloatingPointRange<Float> by (start..endInclusive)

object Slider {
    /**
     * Unlike the real Slider, whose modifier, valueRange, colors and interactionSource cannot be
     * null, this one takes a null for any of them and uses that parameter's default instead, the
     * same as when the mask bit for it is set.
     */
    @JvmStatic fun a(value: Float, onValueChange: kotlin.jvm.functions.Function1<*, *>, modifier: Modifier?, enabled: Boolean,
                     valueRange: ClosedFloatingPointRange<Float>?, steps: Int, colors: SliderColors?, interactionSource: MutableInteractionSource?,
                     composer: Composer, changed: Int, mask: Int) {
        fun given(bit: Int) = mask and (1 shl bit) == 0
        @Suppress("UNCHECKED_CAST") val onChange = onValueChange as (Float) -> Any?
        runComposable(composer) {
            val c = if (given(7) && colors != null) colors else androidx.compose.material3.SliderDefaults.colors()
            androidx.compose.material3.Slider(
                value = value,
                onValueChange = { onChange(it) },
                modifier = if (given(2) && modifier != null) modifier else Modifier,
                enabled = if (given(3)) enabled else true,
                valueRange = if (given(4) && valueRange != null) valueRange else 0f..1f,
                steps = if (given(5)) steps else 0,
                colors = c,
                interactionSource = if (given(8) && interactionSource != null) interactionSource else androidx.compose.runtime.remember { MutableInteractionSource() },
            )
        }
    }

    @JvmStatic fun slider(value: Float, onValueChange: kotlin.jvm.functions.Function1<*, *>, modifier: Modifier?, enabled: Boolean,
                          valueRange: ClosedFloatingPointRange<Float>?, steps: Int, colors: SliderColors?, interactionSource: MutableInteractionSource?,
                          composer: Composer, changed: Int, mask: Int) =
        a(value, onValueChange, modifier, enabled, valueRange, steps, colors, interactionSource, composer, changed, mask)
}

object SliderDefaults {
    /** SliderDefaults.colors(thumbColor, activeTrackColor, inactiveTrackColor). */
    @JvmStatic fun colors(thumb: Long, activeTrack: Long, inactiveTrack: Long, composer: Composer, changed: Int): SliderColors {
        var result: SliderColors? = null
        runComposable(composer) {
            val d = androidx.compose.material3.SliderDefaults.colors()
            result = androidx.compose.material3.SliderDefaults.colors(
                thumbColor = if (thumb != 0L) colorOf(thumb) else d.thumbColor,
                activeTrackColor = if (activeTrack != 0L) colorOf(activeTrack) else d.activeTrackColor,
                inactiveTrackColor = if (inactiveTrack != 0L) colorOf(inactiveTrack) else d.inactiveTrackColor,
            )
        }
        return result!!
    }

    @JvmStatic fun h(thumb: Long, activeTrack: Long, inactiveTrack: Long, composer: Composer, changed: Int) =
        colors(thumb, activeTrack, inactiveTrack, composer, changed)
}

/** Other names of Slider and SliderDefaults. */
object Sliders {
    @JvmStatic fun slider(value: Float, onValueChange: kotlin.jvm.functions.Function1<*, *>, modifier: Modifier?, enabled: Boolean,
                          valueRange: ClosedFloatingPointRange<Float>?, steps: Int, colors: SliderColors?, interactionSource: MutableInteractionSource?,
                          composer: Composer, changed: Int, mask: Int) =
        Slider.a(value, onValueChange, modifier, enabled, valueRange, steps, colors, interactionSource, composer, changed, mask)
}

object SliderStyles {
    @JvmStatic fun colors(thumb: Long, activeTrack: Long, inactiveTrack: Long, composer: Composer, changed: Int): SliderColors =
        SliderDefaults.colors(thumb, activeTrack, inactiveTrack, composer, changed)
}
