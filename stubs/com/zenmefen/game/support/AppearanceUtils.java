// Stand-in for androidx.core's system-bar appearance calls under the code's own name: each sets
// the given appearance flag (or clears the light-bar flags) on the platform controller.
package com.zenmefen.game.support;

import android.view.WindowInsetsController;

public final class AppearanceUtils {
    private AppearanceUtils() {
    }

    public static void applyAppearance(WindowInsetsController controller, int appearance) {
        controller.setSystemBarsAppearance(appearance, 16);
    }

    public static void applyAppearanceMask(WindowInsetsController controller, int appearance) {
        controller.setSystemBarsAppearance(appearance, 8);
    }

    public static void clearAppearance(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, 24);
    }
}
