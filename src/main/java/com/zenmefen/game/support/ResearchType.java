/*
 * Lists the research categories, with an entries list built once from values().
 */
package com.zenmefen.game.support;

public enum ResearchType {
    TECH_LEVEL,
    UNIT_UPGRADE,
    FEATURE_UNLOCK,
    BASE_UPGRADE,
    SPECIAL_RESEARCH;

    /**
     * ENTRIES is built once when the class loads, so every getEntries call returns the same
     * object.
     */
    private static final AlloyEntries ENTRIES = ObjectEquality.enumEntries(values());

    public static AlloyEntries getEntries() {
        return ENTRIES;
    }
}
