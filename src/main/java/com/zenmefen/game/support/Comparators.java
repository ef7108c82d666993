package com.zenmefen.game.support;

import java.util.Comparator;
import java.util.Map;

/**
 * The score orders of the match modes' leaderboards, picked by kind; each puts the highest score
 * first: 11 and 13 order (name, kills) pairs by kills, 12 orders players by their material, 14
 * orders (name, points) entries by points.
 */
public final class Comparators implements Comparator {
    public final int kind;

    public Comparators(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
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
