// The app's outlined Compose steps (ComposeSteps) and a string join, under the code's own name.
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

public final class ex2 {
    public static void v(Composer composer, boolean node, Modifier base, float height, Composer spacerComposer) {
        ComposeSteps.endNodeThenSpacer(composer, node, base, height, spacerComposer);
    }

    public static MeasurePolicy j(float space, Object verticalAlignment, Composer composer, int flags) {
        return ComposeSteps.spacedRowPolicy(space, verticalAlignment, composer, flags);
    }

    public static String o(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }
}
