/*
 * Static layout sizes set once at class load: icon size 48 and text size 15.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.graphics.Shape;

public abstract class LayoutConstants {

    public static final float iconSize;

    public static final int textSize;

    static {
        final Shape shape = CornerShapes.DEFAULT;
        iconSize = 48.0f;
        textSize = 15;
    }
}
