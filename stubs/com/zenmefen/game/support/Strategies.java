// Stand-in for Nearby Connections' Strategy constants (not served) under the code's own name.
package com.zenmefen.game.support;

public final class Strategies {
    public static final Object POINT_TO_POINT = "P2P_POINT_TO_POINT";

    private Strategies() {
    }
}
