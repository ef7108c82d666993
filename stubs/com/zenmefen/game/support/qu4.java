// Another of the code's names for CornerShapes (the real RoundedCornerShape).
package com.zenmefen.game.support;

import androidx.compose.ui.graphics.Shape;

public final class qu4 {
    public static Shape a(float radius) {
        return CornerShapes.a(radius);
    }
}
