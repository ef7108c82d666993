/*
 * Clears the owner's cache on every configuration change, low-memory signal and trim request,
 * whatever the trim level. Each clear holds the owner's monitor, so code that also synchronizes on
 * the owner never sees a half-cleared cache.
 */
package com.zenmefen.game.support;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

public final class MemoryTrimListener implements ComponentCallbacks2 {
    public final CacheHolder owner;

    public MemoryTrimListener(CacheHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        synchronized (this.owner) {
            this.owner.cache.clear();
        }
    }

    @Override
    public final void onLowMemory() {
        synchronized (this.owner) {
            this.owner.cache.clear();
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        synchronized (this.owner) {
            this.owner.cache.clear();
        }
    }
}
