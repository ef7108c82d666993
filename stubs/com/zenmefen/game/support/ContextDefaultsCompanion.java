package com.zenmefen.game.support;

// Under the code's own name: a library copy's companion object; the copies read only its instance.
public final class ContextDefaultsCompanion {
    public static final ContextDefaultsCompanion INSTANCE = new ContextDefaultsCompanion();

    private ContextDefaultsCompanion() {
    }
}
