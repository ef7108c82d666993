// Another name of ComposeSteps (outlined real Compose step sequences), with the argument orders
// the HUD calls.
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class LayoutShortcuts extends ComposeSteps {
    /** The Kotlin string template prefix + value. */
    public static String prefixed(Object value, String prefix) {
        return prefix + value;
    }

    /** A Spacer of the given height in dp, then modifier.fillMaxWidth(fraction). */
    public static Modifier spacerThenFillWidth(Modifier base, float height, Composer composer, Modifier modifier, float fraction) {
        return spacerThenFullWidth(base, height, composer, modifier, fraction);
    }
}
