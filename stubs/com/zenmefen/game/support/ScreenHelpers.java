// Another name of StringBuilderAppender (ComposeOutlines' spaced texts, androidx.core's
// decor-fits-system-windows and hiding the system bars).
package com.zenmefen.game.support;

import android.view.View;
import android.view.Window;

public class ScreenHelpers extends StringBuilderAppender {
    public static View fitSystemWindows(Window window, boolean decorFitsSystemWindows) {
        return prepareDecorView(window, decorFitsSystemWindows);
    }

    public static void applyController(InsetsControllerBase controller, View decorView, int systemUiVisibility) {
        applyImmersive(controller, decorView, systemUiVisibility);
    }
}
