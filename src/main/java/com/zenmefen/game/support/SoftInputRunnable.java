/*
 * Runnable that shows the soft keyboard for the stored view. mode decides how the
 * InputMethodManager is looked up and which flag is passed.
 */
package com.zenmefen.game.support;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class SoftInputRunnable implements Runnable {
    public final int mode; // 0 = implicit request by service name, otherwise forced request by class

    public final View view;

    public SoftInputRunnable(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                View view = this.view;
                // Looks the manager up by the "input_method" service name, which is the value of
                // Context.INPUT_METHOD_SERVICE, and then casts it.
                Object service = view.getContext().getSystemService("input_method");

                ((InputMethodManager) (service)).showSoftInput(view, 0);
                return;
            }
            default: {
                View view = this.view;
                InputMethodManager service = view.getContext().getSystemService(InputMethodManager.class);

                // Flag 1 is InputMethodManager.SHOW_IMPLICIT, while case 0 passes 0 (no flags).
                service.showSoftInput(view, 1);
                return;
            }
        }
    }
}
