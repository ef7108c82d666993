/*
 * Forwards Android key events to two optional handlers, one for the pre-key pass and one for the
 * key pass, wrapping each event in a new KeyEventWrapper. When a handler is null, the event is
 * reported as unhandled (false).
 */
package com.zenmefen.game.support;

import android.view.KeyEvent;

public final class KeyEventDispatcher extends Entity implements KeyInputListener {
    public UnaryFunction preKeyHandler;
    public UnaryFunction keyHandler;

    @Override // com.zenmefen.game.support.KeyInputListener
    public final boolean onPreKey(KeyEvent keyEvent) {
        UnaryFunction unaryFunction = this.preKeyHandler;
        if (unaryFunction != null) {
            // The handler must return a Boolean: any other type throws ClassCastException, and
            // null throws NullPointerException on unboxing.
            return ((Boolean) unaryFunction.invoke(new KeyEventWrapper(keyEvent))).booleanValue();
        }
        return false;
    }

    @Override // com.zenmefen.game.support.KeyInputListener
    public final boolean onKey(KeyEvent keyEvent) {
        UnaryFunction unaryFunction = this.keyHandler;
        if (unaryFunction != null) {
            return ((Boolean) unaryFunction.invoke(new KeyEventWrapper(keyEvent))).booleanValue();
        }
        return false;
    }
}
