/*
 * Creates and drives EdgeEffect instances, catching any Throwable. The attribute-set constructor
 * falls back to the context-only constructor, a failed getDistance reads as 0, and a failed
 * onPullDistance is replaced by onPull.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

// Falls back to the older EdgeEffect APIs when the newer ones are not available.
public final class EdgeEffectHelper {
    public static final EdgeEffectHelper INSTANCE = new EdgeEffectHelper();

    public final EdgeEffect create(Context context, AttributeSet attributeSet) {
        try {
            return new EdgeEffect(context, attributeSet);
        } catch (Throwable unused) {
            return new EdgeEffect(context);
        }
    }

    public final float getDistance(EdgeEffect edgeEffect) {
        try {
            return edgeEffect.getDistance();
        } catch (Throwable unused) {
            return 0.0f;
        }
    }

    public final float pull(EdgeEffect edgeEffect, float f, float f2) {
        try {
            return edgeEffect.onPullDistance(f, f2);
        } catch (Throwable unused) {
            edgeEffect.onPull(f, f2);
            // onPull reports no consumed distance, so 0 is returned in its place.
            return 0.0f;
        }
    }
}
