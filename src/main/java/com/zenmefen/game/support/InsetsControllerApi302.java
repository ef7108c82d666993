/*
 * WindowInsetsController variant that sets light status and navigation bar appearance through
 * AppearanceUtils, passing a flag value when enabled and 0 when disabled.
 */
package com.zenmefen.game.support;

import android.view.Window;
import android.view.WindowInsetsController;

public final class InsetsControllerApi302 extends InsetsControllerApi30 {
    @Override
    public final void setLightStatusBars(boolean z) {
        // Each method casts the inherited controller field to WindowInsetsController before
        // delegating.
        AppearanceUtils.applyAppearance((WindowInsetsController) this.controller, z ? 16 : 0);
    }

    @Override
    public final void setLightNavigationBars(boolean z) {
        AppearanceUtils.applyAppearanceMask((WindowInsetsController) this.controller, z ? 8 : 0);
    }

    @Override
    public final void resetAppearance() {
        AppearanceUtils.clearAppearance((WindowInsetsController) this.controller);
    }

    public InsetsControllerApi302(Window window, ViewInsetsHolder viewInsetsHolder, int i) {
        super(window, viewInsetsHolder, i);
    }
}
