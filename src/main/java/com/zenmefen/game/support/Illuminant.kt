package com.zenmefen.game.support

import kotlin.Unit
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** The dock screens' button labels and their scrolling lists. */
object Illuminant {
    /** The reactor dock offer's unlock button (the price agrees with the offer's text). */
    @JvmField val purchaseButtonContent: @Composable RowScope.() -> Unit = { Text("UNLOCK \$1.99", fontWeight = FontWeight.Bold) }
    /** The dock manager's close button. */
    @JvmField val b: @Composable RowScope.() -> Unit = { Text(LocaleManager.translate("g.close")) }
    /** The reactor dock offer's cancel button. */
    @JvmField val d: @Composable RowScope.() -> Unit = { Text(LocaleManager.translate("g.cancel")) }
    /** The dock detail's button for the docked mecha. */
    @JvmField val e: @Composable RowScope.() -> Unit = { Text(LocaleManager.translate("g.undock_mecha")) }
    /** The dock detail's close button. */
    @JvmField val f: @Composable RowScope.() -> Unit = { Text(LocaleManager.translate("g.close")) }

    /** A lazy column with the given spacing; content fills it as a LazyListScope. */
    @JvmStatic
    fun c(changed: Int, mask: Int, state: Any?, spacing: Dp3, composer: Composer, padding: Any?, content: ValueCallback,
          alignment: Any?, modifier: Modifier, fling: Any?, reverse: Boolean) {
        runComposable(composer) {
            LazyColumn(modifier, reverseLayout = reverse, verticalArrangement = Arrangement.spacedBy(spacing.value.dp)) {
                content.invoke(this as LazyListScope)
            }
        }
    }
}
