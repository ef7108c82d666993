// Another name of CapacityUtils (Kotlin's mapCapacity).
package com.zenmefen.game.support;

public final class MapSizes extends CapacityUtils {
    public static int capacityFor(int expectedSize) {
        return mapCapacity(expectedSize);
    }
}
