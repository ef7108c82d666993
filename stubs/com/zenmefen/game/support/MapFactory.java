// Stand-in for Kotlin's map builders under the code's own name MapFactory: the project's
// MapUtilsKt, whose members it inherits, with the array form ofPairs.
package com.zenmefen.game.support;

import java.util.Map;

public class MapFactory extends MapUtilsKt {
    public static Map ofPairs(LocalizedString... entries) {
        return mapOf(entries);
    }
}
