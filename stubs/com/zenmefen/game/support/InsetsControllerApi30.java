// Stand-in for androidx.core's WindowInsetsControllerCompat implementations under the code's own
// name: with mode 1 it drives the platform WindowInsetsController (API 30 and up); with mode 0 it
// sets the legacy system-UI flags on the decor view.
package com.zenmefen.game.support;

import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public class InsetsControllerApi30 extends InsetsControllerBase {
    public final Window window;
    public final Object controller;

    public InsetsControllerApi30(Window window, ViewInsetsHolder holder, int mode) {
        this.window = window;
        this.controller = mode == 1 ? window.getInsetsController() : null;
    }

    @Override
    public void hideSystemBars() {
        if (controller != null) {
            ((WindowInsetsController) controller).hide(WindowInsets.Type.systemBars());
            return;
        }
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void applySwipeBehavior() {
        if (controller != null) {
            ((WindowInsetsController) controller).setSystemBarsBehavior(
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            return;
        }
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
