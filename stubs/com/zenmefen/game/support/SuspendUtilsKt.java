// The code's name for Compose's RectF.toComposeRect().
package com.zenmefen.game.support;

import android.graphics.RectF;

import androidx.compose.ui.geometry.Rect;

public final class SuspendUtilsKt {
    private SuspendUtilsKt() {
    }

    public static Rect toRect(RectF rect) {
        return new Rect(rect.left, rect.top, rect.right, rect.bottom);
    }
}
