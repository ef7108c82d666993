/*
 * Value object for a named championship: squads maps a key to a list of ids, and selectedIds may
 * be null. The constructor rejects a null name with a NullPointerException, and squads must also
 * be non-null because equals and hashCode call its methods directly.
 */
package com.zenmefen.game.support;

import java.util.Map;
import java.util.List;

public final class ChampionshipProfile {
    public final String name;
    public final Map<String, List<String>> squads;
    public final List<String> selectedIds;

    public ChampionshipProfile(String name, Map<String, List<String>> squads, List<String> selectedIds) {
        name.getClass();
        this.name = name;
        this.squads = squads;
        this.selectedIds = selectedIds;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChampionshipProfile)) {
            return false;
        }
        ChampionshipProfile championshipProfile = (ChampionshipProfile) other;
        return ObjectEquality.areEqual(this.name, championshipProfile.name) && this.squads.equals(championshipProfile.squads) && ObjectEquality.areEqual(this.selectedIds, championshipProfile.selectedIds);
    }

    public int hashCode() {
        int result = this.name.hashCode();
        // Hash is (name*31 + squads)*31 + selectedIds, with a null selectedIds adding 0.
        int result2 = ((result * 31) + (this.squads.hashCode())) * 31;
        List selectedIds = this.selectedIds;
        return result2 + (selectedIds == null ? 0 : selectedIds.hashCode());
    }

    public String toString() {
        return "ChampionshipProfile(name=" + this.name + ", squads=" + this.squads + ", selectedIds=" + this.selectedIds + ")";
    }
}
