// The code's composition local for its shapes (also read as ThemeLocals.localShapes,
// LocalShapeSet.LOCAL and LocalContentColor.KEY): a real static composition local whose default is
// a ShapeSet of 4 dp rounded corners.
package com.zenmefen.game.common;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import com.zenmefen.game.support.CornerShapes;

public final class ShapeLocals {
    public static final ProvidableCompositionLocal LOCAL_SHAPES =
            CompositionLocalKt.staticCompositionLocalOf(() -> new ShapeSet(CornerShapes.rounded(4.0f)));

    private ShapeLocals() {
    }
}
