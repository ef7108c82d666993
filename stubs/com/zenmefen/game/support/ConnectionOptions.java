// Stand-in for Nearby Connections' advertising and discovery options (not served): the strategy.
package com.zenmefen.game.support;

public class ConnectionOptions {
    public Object strategy;
}
