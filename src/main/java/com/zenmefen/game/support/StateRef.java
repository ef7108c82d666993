/*
 * A ScopedState that only stores the given TransitionData reference.
 */
package com.zenmefen.game.support;

public final class StateRef extends ScopedState {
    public final TransitionData transition;

    public StateRef(TransitionData transition) {
        this.transition = transition;
    }
}
