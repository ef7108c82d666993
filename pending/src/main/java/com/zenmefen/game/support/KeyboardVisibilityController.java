/*
 * Hides and shows the soft keyboard for rootView through the view's WindowInsetsController, and
 * falls back to the superclass behaviour when there is no view or controller.
 */
package com.zenmefen.game.support;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class KeyboardVisibilityController extends MultiRoleHolder {
    public View rootView;

    /**
     * With a controller, a ControllableInsetsListener is registered around an AtomicBoolean. If
     * the flag is still false right after registration, the input method manager hides the
     * keyboard from the view's window. The listener is then removed, the IME inset type is hidden
     * through the controller, and the superclass is not called.
     */
    @Override
    public final void hideKeyboard() {
        View view = this.rootView;
        WindowInsetsController windowInsetsController;
        if (view != null) {
            windowInsetsController = view.getWindowInsetsController();
        } else {
            windowInsetsController = null;
        }
        if (windowInsetsController != null) {
            AtomicBoolean fired = new AtomicBoolean(false);
            ControllableInsetsListener listener = new ControllableInsetsListener(fired);
            windowInsetsController.addOnControllableInsetsChangedListener(listener);
            if (!fired.get() && view != null) {
                ((InputMethodManager) view.getContext().getSystemService("input_method"))
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            windowInsetsController.removeOnControllableInsetsChangedListener(listener);
            windowInsetsController.hide(WindowInsets.Type.ime());
            return;
        }
        super.hideKeyboard();
    }

    /**
     * Below API level 33 the input method manager is queried first. The IME is then shown through
     * the controller when one exists, and the superclass request always runs afterwards.
     */
    @Override
    public final void requestViewFocus() {
        View view = this.rootView;
        if (view != null && Build.VERSION.SDK_INT < 33) {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).isActive();
        }
        WindowInsetsController windowInsetsController;
        if (view != null) {
            windowInsetsController = view.getWindowInsetsController();
        } else {
            windowInsetsController = null;
        }
        if (windowInsetsController != null) {
            windowInsetsController.show(WindowInsets.Type.ime());
        }
        super.requestViewFocus();
    }

    /**
     * Both arguments pass unchanged to MultiRoleHolder.
     */
    public KeyboardVisibilityController(Object target, int i) {
        super(target, i);
    }
}
