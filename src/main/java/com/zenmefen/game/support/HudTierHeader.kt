package com.zenmefen.game.support

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The header of a unit category in the HUD's fielded list: the category and its unit count. */
@Composable
fun HudTierHeader(category: String, count: Int) {
    Text("$category ($count)", color = Color(0xFF00FF88), fontSize = 9.sp, fontWeight = FontWeight.Bold)
}
