package com.zenmefen.game.support

import kotlin.Unit
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The dock screens' button labels (MenuButtonContent's dock kinds) and their scrolling lists; the cartridge details' break-seal label. */
object Illuminant {
    /** The reactor dock offer's unlock button. */
    @JvmField val purchaseButtonContent = MenuButtonContent(9)
    /** The dock manager's close button. */
    @JvmField val b = MenuButtonContent(8)
    /** The reactor dock offer's cancel button. */
    @JvmField val d = MenuButtonContent(10)
    /** The dock detail's button for the docked mecha. */
    @JvmField val e = MenuButtonContent(11)
    /** The dock detail's bottom button, which closes it. */
    @JvmField val f = MenuButtonContent(12)
    /** The cartridge details' break-seal button, on the commander's own cartridges. */
    @JvmField val breakSeal = MenuButtonContent(5)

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
