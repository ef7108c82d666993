/*
 * Bridges lifecycle events to a screen: starting and resuming both refresh it, and stopping does
 * nothing.
 */
package com.zenmefen.game.support;

public final class LifecycleForwarder implements StateListener {
    public final RefreshableScreen lifecycleCallback;

    public LifecycleForwarder(RefreshableScreen screen) {
        this.lifecycleCallback = screen;
    }

    /**
     * No refresh on stop; only start and resume trigger one.
     */
    @Override
    public void onStopped() {
    }

    @Override
    public void onStarted() {
        this.lifecycleCallback.refresh();
    }

    @Override
    public void onResumed() {
        this.lifecycleCallback.refresh();
    }
}
