// The code's holder for Compose's arrangements and clip modifier in the common package: each hands
// on to the real androidx.compose.foundation.layout.Arrangement and Modifier.clip.
package com.zenmefen.game.common;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Shape;

public final class LayoutUtils {
    public static final Arrangement.Vertical ARRANGE_TOP = Arrangement.INSTANCE.getTop();
    public static final Arrangement.Horizontal ARRANGE_START = Arrangement.INSTANCE.getStart();
    public static final Arrangement.HorizontalOrVertical ARRANGE_SPACE_BETWEEN = Arrangement.INSTANCE.getSpaceBetween();

    private LayoutUtils() {
    }

    public static Modifier clip(Modifier modifier, Shape shape) {
        return ClipKt.clip(modifier, shape);
    }
}
