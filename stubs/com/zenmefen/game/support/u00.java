// The app's outlined Compose steps (ComposeSteps) and a string join, under the code's own name.
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;

public final class u00 {
    public static String j(int value, String suffix) {
        return ComposeSteps.intWithSuffix(value, suffix);
    }

    public static void s(Composer composer, boolean first, boolean second, boolean third) {
        ComposeSteps.endGroups(composer, first, second, third);
    }
}
