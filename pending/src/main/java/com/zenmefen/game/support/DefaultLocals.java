/*
 * Holds one shared, empty composition-local map, assigned in the static initializer after
 * SerializerFactory2.initialize runs.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.CompositionLocalMap;

public final class DefaultLocals {
    public static final CompositionLocalMap defaultLocal;
    public static final DefaultLocals INSTANCE = new DefaultLocals();

    static {
        SerializerFactory2.initialize();
        defaultLocal = ImmutableHashMap.EMPTY;
    }
}
