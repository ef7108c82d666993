package com.zenmefen.game.support

import kotlin.Unit
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * A dock's charge gauge: the bar filled to fillRatio, gold on a premium dock (as its accent) and
 * green on a standard one, with the docked mecha's battery charge in percent over it.
 */
@Composable
fun chargeGauge(amps: Double, batteryCharge: Float, isPremium: Boolean, fillRatio: Float, modifier: Modifier) {
    val color = if (isPremium) Color(0xFFFFC53D) else Color(0xFF00FF88)
    Box(modifier.background(Color(0xFF101418), RoundedCornerShape(4)), contentAlignment = Alignment.Center) {
        Box(Modifier.fillMaxHeight().fillMaxWidth(fillRatio.coerceIn(0f, 1f)).align(Alignment.CenterStart)
            .background(color.copy(alpha = 0.35f), RoundedCornerShape(4)))
        Text("${(batteryCharge * 100).toInt()}%", color = color, fontSize = 10.sp)
    }
}
