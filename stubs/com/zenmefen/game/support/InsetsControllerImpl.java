// Another name of InsetsControllerApi30 (androidx.core's insets controller).
package com.zenmefen.game.support;

import android.view.Window;

public class InsetsControllerImpl extends InsetsControllerApi30 {
    public InsetsControllerImpl(Window window, ViewInsetsHolder holder, int mode) {
        super(window, holder, mode);
    }
}
