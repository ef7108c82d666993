package com.zenmefen.game.support;

public abstract class CompanionHolder {
    /**
     * Holds only the static companion instance.
     */
    public static final CompanionHolderCompanion Companion = new CompanionHolderCompanion();
}
