/*
 * Suppresses the normal ViewGroup layout machinery. Layout requests are swallowed, measurement
 * yields zero size, and invalidation does not travel upward. Drawing a single child still goes
 * through the platform via drawChild.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

    // A view group that never measures, lays out or reports children
    public abstract class NoLayoutViewGroup extends ViewGroup {
        @Override
        public final void forceLayout() {}

        @Override
        public final void requestLayout() {}

        @Override
        public final void onLayout(boolean changed, int left, int top, int right, int bottom) {}

        @Override
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // View still requires a measured dimension to be set; both sides are zero whatever the
            // specs say.
            setMeasuredDimension(0, 0);
        }

        public final void drawChild(CanvasHolder canvas, View child, long drawingTime) {
            // CanvasAccess turns the wrapper into the platform Canvas that ViewGroup.drawChild
            // expects.
            super.drawChild(CanvasAccess.toCanvas(canvas), child, drawingTime);
        }

        public NoLayoutViewGroup(Context context) {
            super(context);
        }

        @Override
        public int getChildCount() { return 0; }

        @Override
        public final ViewParent invalidateChildInParent(int[] location, Rect dirty) {
            // Returning null ends the upward walk of invalidation, so ancestors are not told about
            // dirty regions.
            return null;
        }
    }
