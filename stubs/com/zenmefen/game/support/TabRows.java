// The code's name for material3's ScrollableTabRow: colours packed, edge padding in dp, the default
// indicator (null), handed on to the real one (TabsAndDialogs).
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TabRows {
    private TabRows() {
    }

    public static void scrollableTabRow(int selectedTabIndex, Modifier modifier, long containerColor, long contentColor,
            float edgePadding, Object indicator, Object divider, Object tabs, Composer composer, int changed) {
        TabsAndDialogs.scrollableTabRow(selectedTabIndex, modifier, containerColor, contentColor, edgePadding, divider, tabs, composer, 0);
    }
}
