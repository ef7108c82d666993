/*
 * Reads and writes one float property of an Android View chosen by the index fixed at
 * construction: 0 alpha, 1 scaleX, 2 scaleY, 3 rotation, 4 rotationX, and any other value
 * rotationY. measureSize and applyScale share this mapping, so a value read can be written back to
 * the same property.
 */
package com.zenmefen.game.support;

import android.view.View;

public final class ViewPropertyAccessor extends GeneralUtils {

    public final int property;

    public ViewPropertyAccessor(final int property) {

        this.property = property;
    }

    @Override
    public final float measureSize(PropertyTarget target) {

        // The target must be a View; any other PropertyTarget fails the cast.
        final View view = (View) target;
        switch (property) {
            case 0:
                return view.getAlpha();
            case 1:
                return view.getScaleX();
            case 2:
                return view.getScaleY();
            case 3:
                return view.getRotation();
            case 4:
                return view.getRotationX();
            default:
                return view.getRotationY();
        }
    }

    @Override
    public final void applyScale(final PropertyTarget target, final float value) {

        final View view = (View) target;
        switch (property) {
            case 0:
                view.setAlpha(value);
                break;
            case 1:
                view.setScaleX(value);
                break;
            case 2:
                view.setScaleY(value);
                break;
            case 3:
                view.setRotation(value);
                break;
            case 4:
                view.setRotationX(value);
                break;
            default:
                view.setRotationY(value);
                break;
        }
    }
}
