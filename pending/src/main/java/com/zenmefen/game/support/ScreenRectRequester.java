/*
 * Asks the owner's Android view to bring a rectangle onscreen. The provider's bounds are shifted
 * by the offset of the given coordinates and truncated to an integer Rect, and the request is made
 * with immediate set to false.
 */
package com.zenmefen.game.support;

import kotlin.jvm.functions.Function0;

import android.graphics.Rect;
import android.view.View;

public final class ScreenRectRequester implements py {
    public final s41 owner;

    public ScreenRectRequester(s41 owner) {
        this.owner = owner;
    }

    @Override
    public final Object n0(vr3 coordinates, Function0<Object> boundsProvider, dt0 continuation) {
        View view = fc3.K(this.owner);
        long offset = f56.P(coordinates);
        lk4 bounds = (lk4) boundsProvider.invoke();
        // Null bounds mean no request is made.
        lk4 rect = bounds != null ? bounds.i(offset) : null;
        if (rect != null) {
            // The int casts drop fractions, so 10.7 becomes 10.
            view.requestRectangleOnScreen(new Rect((int) rect.a, (int) rect.b, (int) rect.c, (int) rect.d), false);
        }
        return kotlin.Unit.INSTANCE;
    }
}
