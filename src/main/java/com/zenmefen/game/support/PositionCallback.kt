package com.zenmefen.game.support

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * The HUD's position callbacks. Kind 2 records a sector tile's bounds in the root under the
 * sector's index, so a drop can be matched to its tile; kind 1 places the 100 by 60 dp drag
 * ghost centred on the drag position.
 */
class PositionCallback(private val kind: Int, private val first: Any?, private val second: Any?) : Callback1 {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        if (kind == 2) {
            val bounds = first as SnapshotStateMap<Any?, Any?>
            bounds[(second as Sector).index] = (value as LayoutCoordinates).boundsInRoot()
            return kotlin.Unit
        }
        val density = first as Density
        val packed = ((second as MutableState<PackedOffset>).value).packedValue
        val x = Float.fromBits((packed shr 32).toInt())
        val y = Float.fromBits(packed.toInt())
        return with(density) { IntOffset((x - 50f * this.density).roundToInt(), (y - 30f * this.density).roundToInt()) }
    }
}
