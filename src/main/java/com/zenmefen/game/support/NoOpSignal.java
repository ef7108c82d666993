/*
 * Passes the active flag to DisposableScope and makes reset do nothing.
 */
package com.zenmefen.game.support;

public final class NoOpSignal extends DisposableScope {
    @Override
    public final void reset() {}

    public NoOpSignal(boolean active) {
        super(active);
    }
}
