/*
 * Process-wide lifecycle owner: one shared instance is built in the static block, and its
 * LifecycleRegistry is what getLifecycle exposes. Activity callbacks keep started and resumed
 * counts. The first resumed activity either dispatches ON_RESUME while pendingResume is still set,
 * or cancels a pending delayed pause posted on handler.
 */
package com.zenmefen.game.support;

import androidx.lifecycle.Lifecycle;

import android.os.Handler;

public final class AppLifecycleOwner implements LifecycleOwner {
    public static final AppLifecycleCompanion Companion;
    public static final AppLifecycleOwner instance;
    public final AccessibilityDelegate initializer;
    public final LifecycleRegistry registry;
    public final DelayedRunnable delayedPause;

    public int startedCount;
    public int resumedCount;
    public Handler handler;

    public boolean pendingResume;
    public boolean stopped;

    static {
        Companion = new AppLifecycleCompanion();
        instance = new AppLifecycleOwner();
    }

    public AppLifecycleOwner() {
        // Both flags start true, so the first resume after creation goes straight to ON_RESUME
        // instead of cancelling a pause.
        this.pendingResume = true;
        this.stopped = true;
        this.registry = new LifecycleRegistry(this, true);
        this.delayedPause = new DelayedRunnable(this, 22);
        this.initializer = new AccessibilityDelegate(this);
    }

    public final void activityResumed() {
        ++this.resumedCount;
        // Only the step from zero to one resumed activity acts; later resumes just raise the
        // count.
        if (this.resumedCount == 1) {
            if (this.pendingResume) {
                this.registry.handleEvent(LifecycleEvent.ON_RESUME);
                this.pendingResume = false;
                return;
            }
            Handler handler = this.handler;
            handler.removeCallbacks(this.delayedPause);
        }
    }

    @Override
    public final Lifecycle getLifecycle() {
        return this.registry;
    }
}
