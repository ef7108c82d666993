/*
 * Turns off glyph-bounds width measuring on a StaticLayout builder before it builds.
 */
package com.zenmefen.game.support;

import android.text.StaticLayout;

public abstract class TextLayoutHelper {
    public static void disableBoundsForWidth(StaticLayout.Builder builder) {
        builder.setUseBoundsForWidth(false);
    }
}
