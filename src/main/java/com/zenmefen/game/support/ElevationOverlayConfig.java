/*
 * Reads elevation overlay settings from the context's theme attributes. It takes whether the
 * overlay is enabled (false when the attribute is missing) and the overlay, accent and surface
 * colors (0 when missing). The display density comes from the context's resources.
 */
package com.zenmefen.game.support;

import android.content.Context;

import com.zenmefen.game.R;

public final class ElevationOverlayConfig {

    public final boolean enabled;
    public final int overlayColor;
    public final int accentColor;
    public final int surfaceColor;
    public final float density;
    public static final int ROUND_VALUE;

    public ElevationOverlayConfig(final Context context) {
        final boolean s = com.google.android.material.resources.MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        final int x = com.google.android.material.color.MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        final int x2 = com.google.android.material.color.MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        final int x3 = com.google.android.material.color.MaterialColors.getColor(context, R.attr.colorSurface, 0);
        final float density = context.getResources().getDisplayMetrics().density;
        this.enabled = s;
        this.overlayColor = x;
        this.accentColor = x2;
        this.surfaceColor = x3;
        this.density = density;
    }

    static {
        // Math.round returns a long that is cast to int, giving 5.
        ROUND_VALUE = (int) Math.round(5.1000000000000005);
    }
}
