package com.zenmefen.game.support
import androidx.compose.runtime.MutableState as SettableValue

import kotlin.Unit

import kotlinx.coroutines.delay

// Samples an offset state, rescales it and hands it to a callback; also runs a step animation.
class OffsetReporter(
    private val callback: (Float, Float) -> Unit,
    private val scale: Float,
    private val sourceState: SettableValue<*>,
    private val targetState: SettableValue<*>
) {
    /** Reports the target offset divided by [scale] every 300 ms while the source state holds true. */
    suspend fun reportOffsets() {
        val target = targetState
        while (true) {
            // The loop ends on the first false read. A non-Boolean value throws
            // ClassCastException.
            if (!(sourceState.value as Boolean)) return
            val packed = SettingsRegistry.getPackedOffset(target)
            // An all-zero packed offset is not reported, so that sample goes uncounted.
            if (!PackedVector.isEqual(packed, 0L)) {
                // The packed offset keeps x in the high 32 bits and y in the low 32 bits.
                val x = Float.fromBits(((target.value as PackedVector).packed shr 32).toInt()) / scale
                val y = Float.fromBits(((target.value as PackedVector).packed and 0xFFFFFFFFL).toInt()) / scale
                callback.invoke(x, y)
            }
            delay(300L)
        }
    }

    /** Runs the animation for [value] with [animationSpec]; each step goes to a callback bound to [target] and [scrollScope]. */
    suspend fun animate(
        scrollScope: FloatEasing,
        value: Float,
        animationSpec: AnimationSpecBase,
        target: AnimatedValueTarget
    ) {
        MathUtil.animate(
            value,
            animationSpec,
            FlingStepBlock(14, target, scrollScope),
            4
        )
    }
}
