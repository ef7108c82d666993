/*
 * Removes one string key from one of two shared state maps when disposed: kind 0 targets
 * SubscriptionOptions.registry and any other kind targets SharedHolder.shared.
 */
package com.zenmefen.game.support;

public final class CacheRemover implements Releasable {
    public final String key;
    public final int kind;

    public CacheRemover(final String key, final int kind) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public final void dispose() {
        final int kind = this.kind;
        final String key = this.key;
        // Kind is fixed at construction, so an instance always clears the same map, and disposing
        // again repeats the same removal.
        switch (kind) {
            case 0: {
                final StateMap any = SubscriptionOptions.registry;
                SubscriptionOptions.registry.remove(key);
                break;
            }
            default: {
                final StateMap any = SharedHolder.shared;
                SharedHolder.shared.remove(key);
            }
        }
    }
}
