package com.zenmefen.game.support;

/**
 * Holds the default style and motion specification shared across the UI.
 */
public final class UiDefaults {
    public static final UiDefaults INSTANCE = new UiDefaults();
    public static final CoroutineContextType STYLE = CoroutineContextType.DEFAULT;
    public static final MotionSpec MOTION = MotionSpec.DEFAULT;
}
