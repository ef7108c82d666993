/*
 * Single-method hook that takes a key event and returns a boolean.
 */
package com.zenmefen.game.support;

import android.view.KeyEvent;

public interface KeyEventSuperDispatcher {
  boolean superDispatchKeyEvent(KeyEvent keyEvent);
}
