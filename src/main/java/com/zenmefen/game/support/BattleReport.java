/*
 * Holds the result of a battle as final fields: the victor's name, a victory flag, a window in
 * seconds, and lists of unit lines, squad summaries and findings. Equality, hashing and the text
 * form each cover all six fields, and countForfeits tallies the unit lines whose verdict is
 * FORFEIT.
 */
package com.zenmefen.game.support;

import java.util.List;

public final class BattleReport {
    public final String victor;
    public final List<String> findings;
    public final boolean isVictory;
    public final List<SquadSummary> squads;
    public final List<UnitLine> units;
    public final int windowSec;

    public BattleReport(String victor, boolean isVictory, int windowSec, List units, List squads, List findings) {
        this.victor = victor;
        this.isVictory = isVictory;
        this.windowSec = windowSec;
        this.units = units;
        this.squads = squads;
        this.findings = findings;
    }

    public final int countForfeits() {
        List uList = this.units;
        int nForfeit = 0;
        if (uList.isEmpty()) {
            return 0;
        }
        for (Object elem : uList) {
            UnitLine elem2 = (UnitLine) elem;
            // The pre-increment check is true only when the tally wraps past Integer.MAX_VALUE, in
            // which case throwCountOverflow is called instead of a negative count being returned.
            if (elem2.verdict == PlanOutcome.FORFEIT && ++nForfeit < 0) {
                ListFactory.throwCountOverflow();
                throw null;
            }
        }
        return nForfeit;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BattleReport)) return false;
        BattleReport other = (BattleReport) o;
        // Only victor goes through areEqual, so it may be null; the three lists are compared with
        // equals, so a null list here throws.
        return ObjectEquality.areEqual(this.victor, other.victor) && this.isVictory == other.isVictory && this.windowSec == other.windowSec && this.units.equals(other.units) && this.squads.equals(other.squads) && this.findings.equals(other.findings);
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier chain: a null victor contributes 0, then isVictory, windowSec, units and
        // squads are mixed in order, and the findings hash is added last.
        return this.findings.hashCode() + HashCombiner2.mixList(this.squads, HashCombiner2.mixList(this.units, IntHashMixer.mixInt(this.windowSec, HashCombiner.mixBoolean((this.victor == null ? 0 : this.victor.hashCode()) * 31, 31, this.isVictory), 31), 31), 31);
    }

    @Override
    public final String toString() {
        return "Report(victor=" + this.victor + ", isVictory=" + this.isVictory + ", windowSec=" + this.windowSec + ", units=" + this.units + ", squads=" + this.squads + ", findings=" + this.findings + ")";
    }
}
