// Compose's DisposableEffect holder (the runtime keeps its own class package-private), which the
// code remembers itself: runs the effect when remembered and disposes its result when forgotten or
// abandoned.
package com.zenmefen.game.support;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.RememberObserver;
import kotlin.jvm.functions.Function1;

public final class LaunchCallback implements RememberObserver {
    private final Function1 effect;
    private DisposableEffectResult onDispose;

    public LaunchCallback(Function1 effect) {
        this.effect = effect;
    }

    @Override
    public void onRemembered() {
        onDispose = (DisposableEffectResult) effect.invoke(new DisposableEffectScope());
    }

    @Override
    public void onForgotten() {
        if (onDispose != null) {
            onDispose.dispose();
        }
        onDispose = null;
    }

    @Override
    public void onAbandoned() {
    }
}
