package com.zenmefen.game.support;

// Under the code's own name: a library copy's companion object; the copies read only its instance.
public final class ConstantsHolderCompanion {
    public static final ConstantsHolderCompanion INSTANCE = new ConstantsHolderCompanion();

    private ConstantsHolderCompanion() {
    }
}
