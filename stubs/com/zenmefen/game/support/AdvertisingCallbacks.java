// Stand-in for Nearby Connections' ConnectionLifecycleCallback (not served) under the code's own
// name: no connection is ever offered here, so it holds nothing.
package com.zenmefen.game.support;

public final class AdvertisingCallbacks {
    public AdvertisingCallbacks(NearbyLinkManager manager, int kind) {
    }
}
