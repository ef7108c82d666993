// The code's name for Compose UI's composition locals: each is the real one.
package com.zenmefen.game.support;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.LayoutDirection;

public final class AndroidLocalsKt {
    public static final ProvidableCompositionLocal<LayoutDirection> LOCAL_LAYOUT_DIRECTION = CompositionLocalsKt.getLocalLayoutDirection();

    private AndroidLocalsKt() {
    }
}
