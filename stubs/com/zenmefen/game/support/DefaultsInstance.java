package com.zenmefen.game.support;

// Under the code's own name: a library copy's companion object; the copies read only its instance.
public final class DefaultsInstance {
    public static final DefaultsInstance INSTANCE = new DefaultsInstance();

    private DefaultsInstance() {
    }
}
