package com.zenmefen.game.support;

/** The match's map events: a reward that appears on a random hex. */
public enum MapEvent {
    GOLDEN_CRATE,
    SCRAP_PILE,
    OIL_SEEP,
    TECH_VAULT,
    REPAIR_CACHE,
    AMMO_CACHE;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
