package com.zenmefen.game.support;

import java.util.Map;

/** Small helpers of the match's units: a point at a fraction of a unit's height, narrative lines. */
public final class UnitHelpers {
    private UnitHelpers() {
    }

    /**
     * The height of a point on the unit's body: its position's y plus the given fraction of its
     * body height (twice its radius). 0.5 is the middle of the hull, 1.0 its top.
     */
    public static double heightAt(Unit unit, double fraction) {
        return unit.getPos().getY() + unit.radius * 2.0 * fraction;
    }

    /** A narrative event: prefix + name + suffix under the given key. */
    public static Map composeNarrative(String prefix, String name, String suffix, String key) {
        return Easing.textEvent(prefix, name, suffix, key);
    }

    /** An alert line built from its five parts. */
    public static String formatAlert(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }
}
