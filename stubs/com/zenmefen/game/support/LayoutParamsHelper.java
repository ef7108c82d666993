// Stand-in for androidx.core's window layout helper under the code's own name: lets the window
// draw into the display cutout on the short edges.
package com.zenmefen.game.support;

import android.view.WindowManager;

public final class LayoutParamsHelper {
    private LayoutParamsHelper() {
    }

    public static void applyCutoutMode(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static void enableShortEdges(WindowManager.LayoutParams params) {
        applyCutoutMode(params);
    }
}
