package com.zenmefen.game.support;

import kotlin.coroutines.CoroutineContext;

/**
 * Holds the coroutine dispatchers shared across the app: STYLE is the default dispatcher, MOTION
 * the IO one.
 */
public final class UiDefaults {
    public static final UiDefaults INSTANCE = new UiDefaults();
    public static final CoroutineContext STYLE = kotlinx.coroutines.Dispatchers.getDefault();
    public static final CoroutineContext MOTION = kotlinx.coroutines.Dispatchers.getIO();
}
