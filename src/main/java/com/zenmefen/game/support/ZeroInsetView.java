package com.zenmefen.game.support;

import android.content.Context;
import android.view.View;

/**
 * ZeroInsetView — a view that always reports 0 from getWindowSystemUiVisibility().
 */
public final class ZeroInsetView extends View {

    public ZeroInsetView(Context ctx) {
        super(ctx);
    }

    @Override
    public final int getWindowSystemUiVisibility() {
        return 0;
    }
}
