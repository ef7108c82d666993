/*
 * Static pass-throughs to two View methods: dispatching window insets to the view and reading its
 * state description.
 */
package com.zenmefen.game.support;

import android.view.View;
import android.view.WindowInsets;

public abstract class ViewCompatHelper {
    public static WindowInsets dispatchWindowInsets(View view, WindowInsets insets) {
        return view.dispatchApplyWindowInsets(insets);
    }

    public static CharSequence stateDescription(View view) {
        return view.getStateDescription();
    }
}
