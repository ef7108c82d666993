/*
 * View group whose draw dispatch and display-list hooks are overridden with empty bodies, so
 * neither one does any work.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.graphics.Canvas;

public final class EmptyDrawView extends NoLayoutViewGroup {
    @Override
    public final void dispatchDraw(Canvas canvas) {
    }

    @Override
    public final void dispatchGetDisplayList() {
    }

    public EmptyDrawView(Context context) {
        super(context);
    }
}
