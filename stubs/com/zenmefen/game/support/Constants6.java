package com.zenmefen.game.support;

// Under the code's own name: a library copy's companion object; the copies read only its instance.
public final class Constants6 {
    public static final Constants6 INSTANCE = new Constants6();

    private Constants6() {
    }
}
