package com.zenmefen.game.support;

import java.util.Comparator;
import java.util.Map;

/**
 * The score orders of the match modes' leaderboards, picked by kind; each puts the highest score
 * first: 11 and 13 order (name, kills) pairs by kills, 12 orders players by their material, 14
 * orders (name, points) entries by points. The match decode's orders (FleetAnalyzer): 7 and 8 put
 * unit lines in entry order, 9 puts the most spread squad first, 10 orders squads by first entry.
 */
public final class Comparators implements Comparator {
    public final int kind;

    public Comparators(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 7:
            case 8:
                return Double.compare(((UnitLine) a).plannedSec, ((UnitLine) b).plannedSec);
            case 9:
                return Double.compare(((SquadSummary) b).spreadSec(), ((SquadSummary) a).spreadSec());
            case 10:
                return Double.compare(((SquadSummary) a).firstSec, ((SquadSummary) b).firstSec);
            case 11:
            case 13:
                return Double.compare(((Number) ((LocalizedString) b).second).doubleValue(),
                        ((Number) ((LocalizedString) a).second).doubleValue());
            case 12:
                return Double.compare(material((BuffState) b), material((BuffState) a));
            case 14:
                return Double.compare(((Number) ((Map.Entry) b).getValue()).doubleValue(),
                        ((Number) ((Map.Entry) a).getValue()).doubleValue());
            default:
                throw new IllegalStateException("no score order of kind " + kind);
        }
    }

    // A missing or non-numeric "material" entry counts as 0, as the modes read it.
    private static double material(BuffState player) {
        Object res = player.resources.get("material");
        return res instanceof Number ? ((Number) res).doubleValue() : 0.0;
    }
}
