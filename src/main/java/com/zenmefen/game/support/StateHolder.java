/*
 * Owns one StateStore, created together with the holder.
 */
package com.zenmefen.game.support;

public final class StateHolder {
    public final StateStore store = new StateStore();
}
