// Stand-in for Nearby Connections' AdvertisingOptions (not served) under the code's own name.
package com.zenmefen.game.support;

public final class AdvertisingOptions extends ConnectionOptions {
}
