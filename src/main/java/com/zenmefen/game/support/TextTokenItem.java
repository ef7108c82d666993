package com.zenmefen.game.support;

/**
 * One step of the boot protocol's step overlay: the id of the spot it highlights, its label and
 * hint, and whether it is the closing step (which prompts for the forge instead of NEXT).
 */
public final class TextTokenItem {
    public final String spotId;
    public final String label;
    public final String hint;
    public final boolean done;

    public TextTokenItem(String spotId, String label, String hint, boolean done) {
        this.spotId = spotId;
        this.label = label;
        this.hint = hint;
        this.done = done;
    }
}
