// The real Compose modifier materialization (androidx.compose.ui.ComposedModifierKt) and the
// rectangle shape under the code's own names.
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;

public class ComposedModifierKt {
    public static final Shape defaultShape = RectangleShapeKt.getRectangleShape();
    public static final Shape rectShape = defaultShape, RectangleShape = defaultShape, rectangleShape = defaultShape,
            RECT_SHAPE = defaultShape, PANEL_SHAPE = defaultShape, backgroundShape = defaultShape, g = defaultShape, NOOP = defaultShape;

    public static Modifier materialize(Composer composer, Modifier modifier) {
        return androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, modifier);
    }

    public static Modifier materializeModifier(Composer composer, Modifier modifier) {
        return androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, modifier);
    }

    public static Modifier s0(Composer composer, Modifier modifier) {
        return materialize(composer, modifier);
    }

    /** The dock's charge gauge (ChargeGauge.kt). */
    public static void a(double amps, float batteryCharge, boolean isPremium, float fillRatio, Modifier modifier,
            Composer composer, int changed) {
        ChargeGaugeKt.chargeGauge(amps, batteryCharge, isPremium, fillRatio, modifier, composer, 0);
    }
}
