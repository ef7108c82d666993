/*
 * Keeps a cache of weakly referenced entries in step with memory and configuration callbacks. A
 * configuration change drops entries whose referents were collected. A low-memory or trim event of
 * any level empties the cache.
 */
package com.zenmefen.game.support;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

public final class ResourceWatcher implements ComponentCallbacks2 {
	public final HashCache cache;
	public final Configuration config;

	public ResourceWatcher(Configuration configuration, HashCache cache) {
		this.config = configuration;
		this.cache = cache;
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		Configuration config = this.config;
		// updateFrom merges the new values into the stored configuration before the cache is
		// pruned.
		config.updateFrom(newConfig);
		Iterator iterator = this.cache.entries.entrySet().iterator();
		while (iterator.hasNext()) {
			// an entry that is still referenced is kept
			if (((WeakReference) ((Map.Entry) iterator.next()).getValue()).get() != null) {
				// The hook is called once for each entry whose referent is still reachable.
				CacheHooks.liveEntryFound();
				continue;
			}
			iterator.remove();
		}
		// Reached after every dead entry was removed, and the stored configuration is then
		// replaced.
		config.setTo(newConfig);
	}

	@Override
	public final void onLowMemory() {
		this.cache.entries.clear();
	}

	@Override
	public final void onTrimMemory(int level) {
		// The level is never inspected, so even a light trim request clears every entry.
		this.cache.entries.clear();
	}
}
