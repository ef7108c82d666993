/*
 * Passes accessibility touch-exploration changes on to one of two Material hide-on-scroll
 * behaviors. When exploration turns on and the behavior's j field equals 1, it calls that
 * behavior's r or s method with the stored view.
 */
package com.zenmefen.game.support;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class HideOnScrollTouchListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    /**
     * Picks which behavior class is used. 0 means HideBottomViewOnScrollBehavior and any other
     * value means HideViewOnScrollBehavior, so behavior must be an instance of that class or the
     * cast throws ClassCastException.
     */
    public final int kind;
    public final LayoutBehavior behavior;
    public final View view;

    public HideOnScrollTouchListener(LayoutBehavior behavior, View view, int i) {
        this.kind = i;
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean bl) {
        // Only kind 0 returns early. Every other value falls through to the
        // HideViewOnScrollBehavior branch below.
        switch (this.kind) {
            case 0: {
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior)this.behavior;
                if (bl && hideBottomViewOnScrollBehavior.j == 1) {
                    hideBottomViewOnScrollBehavior.r(this.view);
                }
                return;
            }
        }
        HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior)this.behavior;
        if (bl && hideViewOnScrollBehavior.j == 1) {
            hideViewOnScrollBehavior.s(this.view);
        }
    }
}
