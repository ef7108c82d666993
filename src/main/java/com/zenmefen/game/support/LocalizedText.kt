package com.zenmefen.game.support

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** The match HUD's backdrop: a dark gradient over the whole screen, under the HUD's panels. */
object LocalizedText {
    @JvmStatic
    @Composable
    fun backdrop(modifier: Modifier = Modifier) {
        Box(modifier.fillMaxSize().background(Brush.verticalGradient(listOf(Color(0xFF0B141C), Color(0xFF04070A)))))
    }
}
