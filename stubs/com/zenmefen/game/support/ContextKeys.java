// Stand-in for the Compose coroutine-context keys under the code's own name ContextKeys: the real
// key of InfiniteAnimationPolicy.
package com.zenmefen.game.support;

import androidx.compose.ui.MotionDurationScale;
import androidx.compose.ui.platform.InfiniteAnimationPolicy;
import kotlin.coroutines.CoroutineContext;

public final class ContextKeys {
    private ContextKeys() {
    }

    public static final CoroutineContext.Key<InfiniteAnimationPolicy> BLOCKING_KEY = InfiniteAnimationPolicy.Key;
}
