/*
 * Provides a shared default spec and a composable helper that remembers a CardElevation. The
 * helper rebuilds the elevation only when the bounded flag or the radius changes. The color goes
 * through an updated state instead, so a color change alone reuses the remembered object.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

public abstract class CardDefaults {

    public static final BufferedFlowFactory DEFAULT_SPECS = new BufferedFlowFactory(15, EasingCurves.DEFAULT_EASING, 2);

    // Bits of i2 mark parameters that take their default value.
    public static final CardElevation rememberCardElevation(boolean z, float f, long j, Composer composer, int i, int i2) {
        Composer start = (Composer) composer;
        start.startReplaceGroup(1635163520);
        // For example, i2 = 6 keeps the caller's z but replaces f with NaN and j with
        // Color3.UNSPECIFIED.
        z = (i2 & 1) != 0 ? true : z;
        f = (i2 & 2) != 0 ? Float.NaN : f;
        j = (i2 & 4) != 0 ? Color3.UNSPECIFIED : j;
        MutableState colorState = StateFactory.rememberUpdatedState(new Color3(j), start);
        Boolean bounded = z;
        Dp radius = new Dp(f);
        start.startReplaceGroup(511388516);
        // The non-short-circuit | runs both changed checks on every call, so the composer records
        // both values each time.
        boolean changed = start.changed(bounded) | start.changed(radius);
        Object remembered = start.rememberedValue();
        // EMPTY marks the first composition, when nothing has been remembered yet.
        if (changed || remembered == ComposerCompanion.EMPTY) {
            remembered = new CardElevation(z, f, colorState);
            start.updateRememberedValue(remembered);
        }
        start.endReplaceGroup();
        CardElevation cardElevation = (CardElevation) remembered;
        start.endReplaceGroup();
        return cardElevation;
    }
}
