// Another name of CloseUtilsKt (the real infinite transitions and border modifier); other parts add their own members.
package com.zenmefen.game.support;

public class Borders extends CloseUtilsKt {
    /** A BorderStroke of the given width (dp) and colour (BorderStrokeKt.BorderStroke). */
    public static androidx.compose.foundation.BorderStroke stroke(long color, float width) {
        return AccountUiNamesKt.borderStroke(color, width);
    }
}
