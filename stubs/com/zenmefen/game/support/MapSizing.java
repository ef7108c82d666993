// Stand-in: Kotlin's mapCapacity under the code's own name MapSizing.
package com.zenmefen.game.support;

public final class MapSizing {
    private MapSizing() {
    }

    public static int capacity(int expectedSize) {
        return CapacityUtils.mapCapacity(expectedSize);
    }
}
