/*
 * Copies each animated Float from a ValueAnimator onto the target's view, as its alpha or as a
 * uniform scale depending on the mode fixed at construction.
 */
package com.zenmefen.game.support;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaScaleListener implements ValueAnimator.AnimatorUpdateListener {
    // 0 animates the alpha, any other value the scale.
    public final int mode;
    public final AnimationTarget target;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int mode = this.mode;
        AnimationTargetBase base = this.target;
        switch (mode) {
            case 0: {
                float alpha = (Float) animation.getAnimatedValue();
                base.view.setAlpha(alpha);
                return;
            }
            default: {
                float scale = (Float) animation.getAnimatedValue();
                View view = base.view;
                view.setScaleX(scale);
                view.setScaleY(scale);
                return;
            }
        }
    }

    public AlphaScaleListener(AnimationTarget animationTarget, int mode) {
        this.mode = mode;
        this.target = animationTarget;
    }
}
