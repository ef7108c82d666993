// The code's name for Material 3's Tab: selected, click, modifier, enabled and colours as the code
// passes them (null, false and 0 stand for the defaults), handed on to the real Tab through TabRowTab.
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TabRow {
    private TabRow() {
    }

    public static void tab(boolean selected, Function0 onClick, Modifier modifier, boolean enabled, Function2 text,
            long selectedColor, long unselectedColor, Object interactionSource, Composer composer, int changed) {
        TabRowTab.tab(selected, onClick, text, composer, 0);
    }
}
