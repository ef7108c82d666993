// Stand-in for Nearby Connections' EndpointDiscoveryCallback (not served) under the code's own
// name: no endpoint is ever found here, so it holds nothing.
package com.zenmefen.game.support;

public final class DiscoveryCallbacks {
    public DiscoveryCallbacks(NearbyLinkManager manager) {
    }
}
