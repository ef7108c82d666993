/*
 * Draws the boot protocol screen as a black full-screen column: a tab row whose selection lives in
 * a remembered ProgressState, a scrolling body chosen by that tab, and a bottom button. The body
 * reads progress kept in BootProtocol (chapter, hints, flags, labels), and both the chapter rows
 * and the bottom button call onFinish.
 */
package com.zenmefen.game.support

import kotlin.Unit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.zenmefen.game.BootScreens

/**
 * The boot protocol's own screen (TutorialActivity, ScreenLambda kind 22): three tabs (ScreenLambda
 * kind 23) for the chapters, the combat drills and the guide, and a button that closes it.
 */
object TutorialFlow {
    private val accent = Color(0xFF00FF88)

    @JvmStatic
    @Composable
    fun tutorialRoot(onFinish: ClickAction) {
        // Starts on tab 0, and remember keeps the choice across recompositions; ScreenLambda kind
        // 23 is handed this same object.
        val tab = remember { ProgressState(0) }
        Column(Modifier.fillMaxSize().background(Color.Black).padding(16.dp)) {
            @Suppress("UNCHECKED_CAST")
            TabRow(selectedTabIndex = tab.getStep(), tabs = ScreenLambda(tab, 23) as @Composable () -> Unit)
            // weight(1f) gives the body only the space left over, so the button stays at the
            // bottom while the body scrolls.
            Column(Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()).padding(vertical = 12.dp)) {
                when (tab.getStep()) {
                    0 -> {
                        val chapter = BootProtocol.chapter.getStep()
                        BootProtocol.hints.forEachIndexed { i, key ->
                            val mark = if (chapter > i + 1) "✓ " else if (chapter == i + 1) "▶ " else ""
                            BootScreens.drawBootProtocolRow(i, mark + LocaleManager.translate(key), ClickAction { onFinish.invoke() },
                                androidx.compose.runtime.currentComposer, 0)
                        }
                    }
                    1 -> {
                        val flags = BootProtocol.flags.getIntValue()
                        BootProtocol.labels.forEachIndexed { i, label ->
                            Row { Text((if (flags and (1 shl i) != 0) "✓ " else "· ") + label, color = accent, fontFamily = FontFamily.Monospace) }
                        }
                    }
                    else -> Text(LocaleManager.translate("g.guide"), color = Color.White, fontFamily = FontFamily.Monospace)
                }
            }
            Button(onClick = { onFinish.invoke() }) { Text(LocaleManager.translate("g.skip_tutorial"), fontFamily = FontFamily.Monospace) }
        }
    }
}
