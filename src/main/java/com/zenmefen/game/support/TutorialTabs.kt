package com.zenmefen.game.support

import kotlin.Unit

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily

/** The labels of the boot protocol screen's tabs: the chapters, the combat drills and the guide. */
object TutorialTabs {
    @JvmField
    val firstLabel: @Composable () -> Unit = { Text(LocaleManager.translate("g.boot_protocol"), fontFamily = FontFamily.Monospace) }

    @JvmField
    val secondLabel: @Composable () -> Unit = { Text(LocaleManager.translate("g.combat_drills"), fontFamily = FontFamily.Monospace) }

    @JvmField
    val thirdLabel: @Composable () -> Unit = { Text(LocaleManager.translate("g.neural_link_guide"), fontFamily = FontFamily.Monospace) }
}
