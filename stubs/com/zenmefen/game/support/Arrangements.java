// The real Compose arrangements (androidx.compose.foundation.layout.Arrangement) under the code's
// own names; a name that tells only the axis is that axis's Compose default (Top for columns,
// Start for rows). clip hands on to the real Modifier.clip. Arrangement2, Layouts and
// LayoutArrangements are other names of this class.
package com.zenmefen.game.support;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Shape;

public class Arrangements {
    private static final Arrangement A = Arrangement.INSTANCE;

    public static final Arrangement.Vertical TOP = A.getTop();
    public static final Arrangement.Vertical Top = TOP, top = TOP, arrangeTop = TOP, columnTop = TOP,
            verticalDefault = TOP, columnArrangement = TOP,
            n = TOP, PACKED = TOP;
    public static final Arrangement.Horizontal START = A.getStart();
    public static final Arrangement.Horizontal Start = START, start = START, arrangeStart = START, rowStart = START,
            horizontalDefault = START, rowArrangement = START;
    public static final Arrangement.HorizontalOrVertical CENTER = A.getCenter();
    public static final Arrangement.HorizontalOrVertical Center = CENTER, center = CENTER;
    public static final Arrangement.HorizontalOrVertical SPACE_BETWEEN = A.getSpaceBetween();
    public static final Arrangement.HorizontalOrVertical SpaceBetween = SPACE_BETWEEN, spaceBetween = SPACE_BETWEEN, rowSpaced = SPACE_BETWEEN,
            SPREAD = SPACE_BETWEEN, q = SPACE_BETWEEN;

    public static Modifier clip(Modifier modifier, Shape shape) {
        return ClipKt.clip(modifier, shape);
    }

    public static Modifier s(Modifier modifier, Shape shape) {
        return ClipKt.clip(modifier, shape);
    }
}
