// Stand-in for Kotlin's map builders under the code's own name MapUtil: the project's MapUtilsKt,
// and mapOf(key, value) for a map of one pair.
package com.zenmefen.game.support;

import java.util.Collections;
import java.util.Map;

public class MapUtil extends MapUtilsKt {
    public static Map mapOf(Object key, Object value) {
        return Collections.singletonMap(key, value);
    }
}
