// Stand-in for androidx.core's WindowInsetsControllerCompat implementation base under the code's
// own name: hides the system bars and sets how they come back. Two names stand for each action
// (hideBars/hideSystemBars, applyBehavior/applySwipeBehavior/setSwipeBehavior).
package com.zenmefen.game.support;

public abstract class InsetsControllerBase {
    public abstract void hideSystemBars();

    public abstract void applySwipeBehavior();

    public void setLightStatusBars(boolean light) {
    }

    public void setLightNavigationBars(boolean light) {
    }

    public void resetAppearance() {
    }

    public final void hideBars() {
        hideSystemBars();
    }

    public final void applyBehavior() {
        applySwipeBehavior();
    }

    public final void setSwipeBehavior() {
        applySwipeBehavior();
    }
}
