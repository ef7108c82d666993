/*
 * Single-method callback that takes a layout coordinator, a click action and a continuation
 * callback.
 */
package com.zenmefen.game.support;

public interface SuspendingAction {
    Object execute(LayoutModifierNodeCoordinator layoutModifierNodeCoordinator, ClickAction clickAction, ContinuationCallback continuationCallback);
}
