package com.zenmefen.game.support;

import android.view.Choreographer;

/**
 * The frame loop of a screen's 3D preview (was ChoreographerCallback kind 0): draws a frame and
 * reposts itself while the screen keeps its loop on.
 */
public final class PreviewFrameCallback implements Choreographer.FrameCallback {
    public final BaseActivity target;

    public PreviewFrameCallback(BaseActivity target) {
        this.target = target;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        Object target = this.target;
        BaseActivity activity = (BaseActivity)target;
        // Only renderTarget is checked here; getRenderer is called without a null check.
        if(activity.isFinishing() || activity.isDestroyed() || !activity.frameLoopActive || activity.renderTarget == null) {
            return;
        }

        activity.getRenderer().doFrame(frameTimeNanos);
        Choreographer.getInstance().postFrameCallback(this);
    }
}
