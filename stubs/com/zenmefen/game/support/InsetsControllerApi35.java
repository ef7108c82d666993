// Stand-in for androidx.core's API 35 insets controller under the code's own name: the API 30
// controller (the bars are hidden and brought back the same way).
package com.zenmefen.game.support;

import android.view.Window;

public class InsetsControllerApi35 extends InsetsControllerApi30 {
    public InsetsControllerApi35(Window window, ViewInsetsHolder holder, int mode) {
        super(window, holder, mode);
    }
}
