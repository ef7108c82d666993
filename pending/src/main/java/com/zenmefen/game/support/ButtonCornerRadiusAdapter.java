/*
 * Lets a MaterialButton be driven through the Scalable interface by casting it and delegating both
 * the write and the read to MaterialButton's static helpers.
 */
package com.zenmefen.game.support;

import com.google.android.material.button.MaterialButton;

public final class ButtonCornerRadiusAdapter extends GeneralUtils {
    @Override
    public final void applyScale(Scalable scalable, float f) {
        MaterialButton.c((MaterialButton) scalable, f);
    }

    @Override
    public final float measureSize(Scalable scalable) {
        return MaterialButton.b((MaterialButton) scalable);
    }
}
