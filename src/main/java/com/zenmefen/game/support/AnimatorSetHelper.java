/*
 * Shared instance that forwards to AnimatorSet.getTotalDuration and returns that duration
 * unchanged.
 */
package com.zenmefen.game.support;

import android.animation.AnimatorSet;

public final class AnimatorSetHelper {

    public static final AnimatorSetHelper instance = new AnimatorSetHelper();

    public final long getTotalDuration(AnimatorSet set) {
        return set.getTotalDuration();
    }
}
