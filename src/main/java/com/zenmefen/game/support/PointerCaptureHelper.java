/*
 * Forwards a pointer capture change straight to a window callback's handler.
 */
package com.zenmefen.game.support;

import android.view.Window;

public abstract class PointerCaptureHelper {

	public static void setPointerCapture(Window.Callback callback, boolean hasCapture) {
		callback.onPointerCaptureChanged(hasCapture);
	}

}
