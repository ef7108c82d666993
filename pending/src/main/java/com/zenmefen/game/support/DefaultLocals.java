package com.zenmefen.game.support;

public final class DefaultLocals {
    public static final ImmutableHashMap defaultLocal;
    public static final DefaultLocals INSTANCE = new DefaultLocals();

    static {
        // initialize() runs before the field is set. defaultLocal is always the empty map.
        SerializerFactory2.initialize();
        defaultLocal = ImmutableHashMap.EMPTY;
    }
}
