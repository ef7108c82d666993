package com.zenmefen.game.support;

import android.content.Context;

import androidx.compose.runtime.MutableFloatState;

import kotlin.jvm.functions.Function0;

/**
 * The end of the hub's swipe (kind 3): a swipe up of more than SWIPE_PX opens the deck, as the
 * swipe bar's arrows tell; the distance starts again from 0.
 */
public final class DrawerDimens implements Function0<kotlin.Unit> {
    public static final float SWIPE_PX = 120.0F;
    public final int kind;
    public final Context context;
    public final MutableFloatState dragged;

    public DrawerDimens(int kind, Context context, MutableFloatState dragged) {
        this.kind = kind;
        this.context = context;
        this.dragged = dragged;
    }

    @Override
    public kotlin.Unit invoke() {
        if (this.dragged.getFloatValue() < -SWIPE_PX) {
            new NavigationAction(this.context, 14).invoke();
        }
        this.dragged.setFloatValue(0.0F);
        return kotlin.Unit.INSTANCE;
    }
}
