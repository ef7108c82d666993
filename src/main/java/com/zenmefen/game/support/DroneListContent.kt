/*
 * A lazy-list content block. It casts its argument to LazyListScope and adds one monospace text
 * row per element of drones, each bordered and tappable.
 */
package com.zenmefen.game.support

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenmefen.game.KineticDataEngine

/**
 * The dock detail's list of drones no dock holds: one row per drone in the accent colour; a tap
 * hands the drone to [onPick].
 */
class DroneListContent(
    private val accent: Long,
    private val onPick: ValueCallback,
    private val drones: List<*>,
) : ValueCallback {
    /**
     * An empty drones list adds no rows. A non-drone element fails the cast when its row is
     * composed.
     */
    override fun invoke(scope: Any?): Any? {
        (scope as LazyListScope).items(drones) { item ->
            val drone = item as KineticDataEngine.Drone
            // accent holds packed colour bits. toULong keeps those bits so Color(ULong) reads them
            // as a packed colour, and the border reuses it at 0.4 alpha.
            Text(drone.name, color = Color(accent.toULong()), fontSize = 11.sp, fontFamily = FontFamily.Monospace,
                modifier = Modifier.fillMaxWidth().border(1.dp, Color(accent.toULong()).copy(alpha = 0.4f), RoundedCornerShape(6.dp))
                    .clickable { onPick.invoke(drone) }.padding(10.dp))
        }
        return kotlin.Unit
    }
}
