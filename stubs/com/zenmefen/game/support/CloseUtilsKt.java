// The real Compose infinite transitions (InfiniteTransitionKt) and border modifier under the
// code's own names. Effects and BorderModifier hold the same names; Borders and BorderModifiers
// are other names of this class. Other parts add their own members.
package com.zenmefen.game.support;

import androidx.compose.animation.core.InfiniteRepeatableSpec;
import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.animation.core.InfiniteTransitionKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;

public class CloseUtilsKt {
    public static InfiniteTransition rememberTransition(String label, Composer composer, int changed) {
        return InfiniteTransitionKt.rememberInfiniteTransition(label, composer, changed, 0);
    }

    public static InfiniteTransition rememberInfiniteTransition(String label, Composer composer, int changed) { return rememberTransition(label, composer, changed); }
    public static InfiniteTransition infiniteTransition(String label, Composer composer, int changed) { return rememberTransition(label, composer, changed); }
    public static InfiniteTransition U(String label, Composer composer, int changed) { return rememberTransition(label, composer, changed); }

    public static State<Float> animateFloat(InfiniteTransition transition, float initial, float target, InfiniteRepeatableSpec spec,
            String label, Composer composer, int changed, int mask) {
        return InfiniteTransitionKt.animateFloat(transition, initial, target, spec, label, composer, changed, mask);
    }

    public static State<Float> animateFloatInfinite(InfiniteTransition t, float i, float e, InfiniteRepeatableSpec s, String l, Composer c, int ch, int m) { return animateFloat(t, i, e, s, l, c, ch, m); }
    public static State<Float> animateTransitionFloat(InfiniteTransition t, float i, float e, InfiniteRepeatableSpec s, String l, Composer c, int ch, int m) { return animateFloat(t, i, e, s, l, c, ch, m); }
    public static State<Float> c(InfiniteTransition t, float i, float e, InfiniteRepeatableSpec s, String l, Composer c, int ch, int m) { return animateFloat(t, i, e, s, l, c, ch, m); }

    /** Modifier.border(width dp, colour, shape). */
    public static Modifier border(Modifier modifier, float width, long color, Shape shape) {
        return ComposeBridges.border(modifier, width, color, shape);
    }

    public static Modifier j(Modifier modifier, float width, long color, Shape shape) { return border(modifier, width, color, shape); }

    public static Modifier rectBorder(Modifier modifier, float width, long color) {
        return border(modifier, width, color, RectangleShapeKt.getRectangleShape());
    }

    public static Modifier borderDefault(Modifier modifier, float width, long color) { return rectBorder(modifier, width, color); }
    public static Modifier outline(Modifier modifier, float width, long color) { return rectBorder(modifier, width, color); }

    /** Closes the stream after a failure, adding any close failure to the cause as suppressed (Kotlin's closeFinally, the end of `use`). */
    public static void closeSuppressed(java.io.Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }

    public static void closeFinally(java.io.Closeable closeable, Throwable cause) {
        closeSuppressed(closeable, cause);
    }
}
