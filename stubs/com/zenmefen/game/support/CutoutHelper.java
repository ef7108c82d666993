// Another name of LayoutParamsHelper: the window draws into the display cutout's short edges.
package com.zenmefen.game.support;

import android.view.WindowManager;

public final class CutoutHelper {
    private CutoutHelper() {
    }

    public static void allowCutout(WindowManager.LayoutParams params) {
        LayoutParamsHelper.applyCutoutMode(params);
    }
}
