package com.zenmefen.game.support

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Draws the line from where a drone's drag started to where it is now, over the whole HUD. */
class DroneOverlayCallback(
    private val origin: MutableState<PackedOffset>,
    private val position: MutableState<PackedOffset>,
    private val kind: Int,
) : Callback1 {
    override fun invoke(value: Any?): Any? {
        val scope = value as DrawScope
        scope.drawLine(Color(0x9900FF88), offset(origin.value), offset(position.value), 2f * scope.density)
        return kotlin.Unit
    }

    private fun offset(packed: PackedOffset): Offset =
        Offset(Float.fromBits((packed.packedValue shr 32).toInt()), Float.fromBits(packed.packedValue.toInt()))
}
