package com.zenmefen.game.support;

import com.zenmefen.game.client.VfxTesterActivity;

/**
 * A VFX tester button: its effect runs once the tester's renderer exists (was ActionThunk's
 * default kind).
 */
public final class TesterEffectTrigger implements ClickAction {
    public final VfxTesterActivity activity;
    public final ClickAction triggerEffect;

    public TesterEffectTrigger(VfxTesterActivity activity, ClickAction triggerEffect) {
        this.activity = activity;
        this.triggerEffect = triggerEffect;
    }

    @Override
    public final Object invoke() {
        // Without a renderer the effect is dropped silently.
        if (this.activity.renderer != null) {
            this.triggerEffect.invoke();
        }
        return Unit2.INSTANCE;
    }
}
