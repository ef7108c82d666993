/*
 * A base for animations with a type, a fixed duration and an optional interpolator. It holds a
 * mutable progress that getInterpolatedProgress maps through the interpolator. Speed is 1 unless a
 * subclass overrides it.
 */
package com.zenmefen.game.support;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

public abstract class InterpolatedAnimation {
    public final long duration;
    public final Interpolator interpolator;
    public float progress;
    public final int type;

    public InterpolatedAnimation(int type, Interpolator interpolator, long duration) {
        this.type = type;
        this.interpolator = interpolator;
        this.duration = duration;
    }

    public float getSpeed() {
        return 1.0f;
    }

    public long getDuration() {
        return this.duration;
    }

    // Raw progress when no interpolator is set.
    public float getInterpolatedProgress() {
        float progress = this.progress;
        TimeInterpolator interpolator = this.interpolator;
        if (interpolator != null) {
            return interpolator.getInterpolation(progress);
        }
        return progress;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Stores the value unclamped, so the interpolator receives whatever range callers pass.
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }
}
