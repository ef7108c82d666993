// AndroidX's OnBackPressedCallback under the code's own name DisposableScope: the code's reset()
// is the callback's handleOnBackPressed().
package com.zenmefen.game.support;

public abstract class DisposableScope extends androidx.activity.OnBackPressedCallback {
    public DisposableScope(boolean enabled) {
        super(enabled);
    }

    public abstract void reset();

    @Override
    public final void handleOnBackPressed() {
        reset();
    }
}
