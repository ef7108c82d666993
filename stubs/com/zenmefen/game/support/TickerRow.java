// foundation's LazyRow under the code's own name (LazyHelpers.lazyRow) with only a modifier and
// its content; the rest at the library's defaults.
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TickerRow {
    private TickerRow() {
    }

    public static void show(Modifier modifier, kotlin.jvm.functions.Function1 content, Composer composer, int changed) {
        LazyHelpers.lazyRow(changed, 0x7E, null, null, composer, null, content, null, modifier, null, false);
    }
}
