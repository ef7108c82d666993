/*
 * Three variance kinds, each carrying the text toString returns and a reversible flag that only
 * IN_VARIANCE sets false.
 */
package com.zenmefen.game.support;

public enum Variance {
    INVARIANT("", true),
    IN_VARIANCE("", false),
    OUT_VARIANCE("out", true);

    public final String text;
    public final boolean reversible;

    private Variance(String paramValuePair, boolean reversible) {
        this.text = paramValuePair;
        this.reversible = reversible;
    }

    @Override
    public final String toString() {
        return this.text;
    }
}
