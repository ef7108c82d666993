// Kotlin's mutableMapOf(pairs) under its short R8 name: hands on to MapUtilsKt.linkedMapOf.
package com.zenmefen.game.support;

import java.util.LinkedHashMap;

public final class b93 {
    private b93() {
    }

    public static LinkedHashMap T(LocalizedString... pairs) {
        return MapUtilsKt.linkedMapOf(pairs);
    }
}
