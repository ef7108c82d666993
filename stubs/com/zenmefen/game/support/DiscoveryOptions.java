// Stand-in for Nearby Connections' DiscoveryOptions (not served) under the code's own name.
package com.zenmefen.game.support;

public final class DiscoveryOptions extends ConnectionOptions {
}
