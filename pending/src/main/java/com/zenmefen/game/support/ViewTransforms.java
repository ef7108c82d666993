/*
 * Routes view bound changes and transition visibility through a single ViewBoundsHelper chosen
 * when the class loads: ViewBoundsHelperApi29 from SDK 29 up, and the base helper below that.
 * Class loading also builds the named translationAlpha Float property.
 */
package com.zenmefen.game.support;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewTransforms {

    public static final NamedViewProperty translationAlphaProperty;

    /**
     * Set once in the static block; both static setters depend on it.
     */
    public static ViewBoundsHelper impl;

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        impl.setLeftTopRightBottom(view, left, top, right, bottom);
    }

    public static void setTransitionVisibility(View view, int visibility) {
        impl.setTransitionVisibility(view, visibility);
    }

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ViewBoundsHelperApi29();
        } else {
            impl = new ViewBoundsHelper();
        }
        translationAlphaProperty = new NamedViewProperty(5, Float.class, "translationAlpha");
        new NamedViewProperty(6, Rect.class, "clipBounds");
    }
}
