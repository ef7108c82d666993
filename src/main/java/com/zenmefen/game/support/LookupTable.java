package com.zenmefen.game.support;

import java.util.EnumMap;
import java.util.HashMap;

/** Holds an enum-keyed map and a hash map; the middle constructor argument is not kept. */
public final class LookupTable {
    public final EnumMap enumIndex;
    public final HashMap nameIndex;

    /**
     * Both maps are kept by reference, so later changes made by the caller show here.
     */
    public LookupTable(EnumMap enumIndex, HashMap byEnum, HashMap nameIndex) {
        this.enumIndex = enumIndex;
        this.nameIndex = nameIndex;
    }
}
