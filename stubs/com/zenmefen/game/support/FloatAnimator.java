// Stand-in for Compose's Animatable.animateTo under the code's own name FloatAnimator: the real
// animateTo with the caller's continuation; a null velocity or end block takes the defaults.
package com.zenmefen.game.support;

import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.AnimationSpec;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class FloatAnimator {
    private FloatAnimator() {
    }

    @SuppressWarnings("unchecked")
    public static Object animateTo(Animatable animatable, float target, AnimationSpec spec, Function1 block,
                                   Continuation continuation, int mask) {
        return animatable.animateTo(target, spec, animatable.getVelocity(), block, continuation);
    }
}
