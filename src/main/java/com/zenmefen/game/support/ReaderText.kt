/*
 * Composes a full-size column that scrolls vertically and holds one button, labelled with the
 * translated back text, which calls onBack.
 */
package com.zenmefen.game.support

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The text reader: a scrolling page whose back button runs onBack. */
@Composable
fun showReaderText(onBack: ClickAction) {
    // Padding comes after verticalScroll, so the 16 dp inset scrolls with the content.
    // rememberScrollState keeps the scroll position across recompositions.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Button(onClick = { onBack() }) { Text(LocaleManager.translate("g.back")) }
    }
}
