/*
 * Draws the break-seal button's label as one white, 11 sp, bold monospace Text, with the
 * seasons-left count built into the string.
 */
package com.zenmefen.game.support

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The label of the cartridge details' break-seal button, with the seasons the cartridge lags ([seasonsLeft]). */
class SeasonsLeftContent(private val seasonsLeft: Int, private val kind: Int) : BlockConsumer {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        runComposable(composer as Composer) {
            // With seasonsLeft = 3 the label ends in "· 3 S-GAP". A zero or negative count is
            // printed as it stands.
            Text("\ud83d\udca5 BREAK SEAL & RECLAIM MECHAS · $seasonsLeft S-GAP", color = Color.White, fontSize = 11.sp,
                fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace)
        }
        return kotlin.Unit
    }
}
