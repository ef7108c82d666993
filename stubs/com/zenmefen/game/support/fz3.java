// The app's outlined Compose steps (ComposeSteps) and a string join, under the code's own name.
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class fz3 {
    public static Modifier j(Modifier base, float height, Composer composer, Modifier modifier, float fraction) {
        return ComposeSteps.spacerThenFullWidth(base, height, composer, modifier, fraction);
    }

    public static String p(int value, String prefix) {
        return prefix + value;
    }
}
