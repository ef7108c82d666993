/*
 * Base for handlers fixed to one integer mode: subclasses derive a new state from a state and item
 * list and transform input events, with optional attach and detach hooks.
 */
package com.zenmefen.game.support;

import java.util.List;

public abstract class ViewHandler {

    public final int mode;
    public ViewState currentState;

    public ViewHandler(int mode) {
        this.mode = mode;
    }

    public void onAttach(ViewContext context) {
    }

    public void onDetach(ViewContext context) {
    }

    public abstract ViewState onApplyState(ViewState state, List items);

    public abstract InputEvent onDispatchEvent(ViewContext context, InputEvent event);
}
