// The app's name for building a string table from its entries: hands on to MapUtilsKt.mapOf.
package com.zenmefen.game.support;

import java.util.Map;

public final class EntryMapBuilder {
    private EntryMapBuilder() {
    }

    public static Map build(LocalizedString... entries) {
        return MapUtilsKt.mapOf(entries);
    }
}
