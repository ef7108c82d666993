package com.zenmefen.game.support;

/** A part's mastery rank as its card shows it: the rank's name and its text colour. */
public final class PartTextStyle {
    public final String label;
    public final int textColor;

    public PartTextStyle(String label, int textColor) {
        this.label = label;
        this.textColor = textColor;
    }
}
