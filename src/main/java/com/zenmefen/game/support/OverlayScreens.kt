/*
 * A single composable draws this overlay with a translated close label centred on it; the caller
 * supplies what dismissal does.
 */
@file:JvmName("OverlayScreens")

package com.zenmefen.game.support

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A dimmed full-screen overlay; a tap anywhere runs onDismiss. */
@Composable
fun showOverlay(onDismiss: ClickAction) {
    // Clickable comes after fillMaxSize, so the tap area covers the whole screen, and alpha 0.85
    // lets the screen beneath show faintly.
    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.85f)).clickable { onDismiss() },
        contentAlignment = Alignment.Center) {
        // The label is looked up under g.close and drawn white to stand out on the dark backdrop.
        Text(LocaleManager.translate("g.close"), color = Color.White)
    }
}
