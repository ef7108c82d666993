package com.zenmefen.game.support;

/**
 * Continuation that exposes its context and is resumed with a result value.
 */
public interface ResumableContinuation {
    CompositionLocalMap getContext();

    void resumeWith(Object obj);
}
