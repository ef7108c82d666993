// Stand-in for androidx.core's view holder of the insets controller (SoftwareKeyboardControllerCompat)
// under the code's own name: made with the view whose window the controller works on, which it does not keep.
package com.zenmefen.game.support;

import android.view.View;

public class ViewInsetsHolder {
    public ViewInsetsHolder(View target) {
    }
}
