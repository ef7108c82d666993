package com.zenmefen.game.support;

import kotlin.coroutines.CoroutineContext;

/**
 * Holds the default style and motion specification shared across the UI.
 */
public final class UiDefaults {
    public static final UiDefaults INSTANCE = new UiDefaults();
    public static final CoroutineContext STYLE = CoroutineContext.DEFAULT;
    public static final MotionSpec MOTION = MotionSpec.DEFAULT;
}
