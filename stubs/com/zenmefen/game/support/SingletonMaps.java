// Stand-in: Kotlin's mapOf(pair) under the code's own name SingletonMaps.
package com.zenmefen.game.support;

import java.util.Map;

public final class SingletonMaps {
    private SingletonMaps() {
    }

    public static Map of(LocalizedString pair) {
        return CapacityUtils.mapOf(pair);
    }
}
