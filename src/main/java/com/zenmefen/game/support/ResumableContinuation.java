/*
 * Continuation-style contract exposing a CompositionLocalMap as context and resuming with an
 * untyped value.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.CompositionLocalMap;

public interface ResumableContinuation {
    CompositionLocalMap getContext();

    void resumeWith(Object obj);
}
