/*
 * Exposes the IO coroutine dispatcher as a static default, assigned once when the class loads.
 */
package com.zenmefen.game.support;

public abstract class Defaults {
    public static final kotlinx.coroutines.CoroutineDispatcher defaultPalette;
    static {
        UiDefaults uiDefaults = UiDefaults.INSTANCE;
        defaultPalette = CoroutineDispatchers.io;
    }
}
