// Another name of ComposeSteps (outlined real Compose step sequences): the scrim background, the
// spacer-then-text step and an outlined sum of squares.
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ModifierShortcuts extends ComposeSteps {
    /** modifier.background(Color.Black.copy(alpha)); colors is the Color companion the code passes. */
    public static Modifier scrim(Object colors, float alpha, Modifier modifier) {
        return androidx.compose.foundation.a.c(modifier, ColorOps.withAlpha(ColorPresets.black(), alpha));
    }

    /** (a - b) * c + d, which the code uses as dy * dy + dx * dx. */
    public static double squaredSum(double a, double b, double c, double d) {
        return (a - b) * c + d;
    }

    /** A Spacer of the given height in dp, then the translated text of the key. */
    public static String spacerThenText(Modifier base, float height, Composer composer, String key) {
        return spacerThenString(base, height, composer, key);
    }
}
