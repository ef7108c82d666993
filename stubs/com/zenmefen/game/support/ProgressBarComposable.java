// material3's CircularProgressIndicator under the code's own name (ProgressIndicators.circular);
// a stroke width left to its default (mask bit 2) is the library's 4 dp.
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ProgressBarComposable {
    private ProgressBarComposable() {
    }

    public static void show(Modifier modifier, long color, float strokeWidth, long trackColor, int strokeCap,
            Composer composer, int changed, int mask) {
        ProgressIndicators.circular(modifier, color, (mask & 4) != 0 ? 4.0F : strokeWidth, trackColor, strokeCap,
                composer, changed, mask);
    }
}
