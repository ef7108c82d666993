// Stand-in for the Compose text-input holder as the copied kind 10 of CoroutineTask2 (slide the
// input away, then hide it) reads it: the offset animator and the visible flag; nothing in the
// program makes one.
package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;

public abstract class TextInputHolder {
    public OffsetAnimator animator;
    public VisibleState state;

    public interface OffsetAnimator {
        float getOffset();

        Object animateBy(float delta, Object continuation);
    }

    public static final class VisibleState {
        public MutableState<Object> visible;
    }
}
