// The app's outlined steps (ComposeSteps) and a string join, under the code's own name.
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

public final class InlineHelpers {
    public static String p(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    public static Object l(Modifier base, float height, Composer composer, State state) {
        return ComposeSteps.spacerThenValue(base, height, composer, state);
    }
}
