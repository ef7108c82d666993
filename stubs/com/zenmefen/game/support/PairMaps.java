// The app's name for building a map from pairs: hands on to MapUtilsKt.mapOf.
package com.zenmefen.game.support;

import java.util.Map;

public final class PairMaps {
    private PairMaps() {
    }

    public static Map mapOf(LocalizedString... pairs) {
        return MapUtilsKt.mapOf(pairs);
    }
}
