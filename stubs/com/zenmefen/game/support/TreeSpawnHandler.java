// Stand-in for Nearby Connections' options builders (not served) under the code's own name
// TreeSpawnHandler: kind 3 builds advertising options, kind 17 discovery options.
package com.zenmefen.game.support;

public final class TreeSpawnHandler {
    public final Object options;

    public TreeSpawnHandler(int kind) {
        this.options = kind == 17 ? new DiscoveryOptions() : new AdvertisingOptions();
    }

    @SuppressWarnings("unchecked")
    public <T extends ConnectionOptions> T build() {
        return (T) options;
    }
}
