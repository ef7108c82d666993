// Another name of ComposedModifierKt (modifier materialization, the rectangle shape), with the
// real Compose spring spec and the animation specs and canvas of AnimationSpecs and CanvasLayer.
package com.zenmefen.game.support;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.DurationBasedAnimationSpec;
import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.InfiniteRepeatableSpec;
import androidx.compose.animation.core.SpringSpec;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.jvm.functions.Function1;

public final class ComposeSupport extends ComposedModifierKt {
    public static final Shape RECTANGLE = defaultShape;

    public static int currentCompositeKeyHash(androidx.compose.runtime.Composer composer) {
        return composer.getCompoundKeyHash();
    }

    /** spring(dampingRatio, stiffness, visibilityThreshold) with a default mask (bit 2 threshold). */
    public static SpringSpec<Float> spring(float dampingRatio, float stiffness, int mask, Float threshold) {
        return AnimationSpecKt.<Float>spring(dampingRatio, stiffness, (mask & 4) != 0 ? null : threshold);
    }

    public static DurationBasedAnimationSpec<Float> tween(int durationMillis, int mask, Easing easing) {
        return AnimationSpecs.tween(durationMillis, mask, easing);
    }

    public static InfiniteRepeatableSpec<Float> infiniteRepeatable(DurationBasedAnimationSpec<Float> spec, int repeatMode, int mask) {
        return AnimationSpecs.infiniteRepeatable(spec, repeatMode, mask);
    }

    public static void canvas(Modifier modifier, Function1 onDraw, Composer composer, int changed) {
        CanvasLayer.draw(modifier, onDraw, composer, changed);
    }

    /** material3's AlertDialog (TabsAndDialogs): the icon, its colours, elevation and properties at their defaults. */
    public static void alertDialog(kotlin.jvm.functions.Function0 onDismissRequest, Object confirmButton, androidx.compose.ui.Modifier modifier,
            Object dismissButton, Object title, Object text, androidx.compose.ui.graphics.Shape shape, long containerColor,
            long iconContentColor, long titleContentColor, long textContentColor, float tonalElevation, Object properties,
            androidx.compose.runtime.Composer composer, int changed, int mask) {
        TabsAndDialogs.alertDialog(onDismissRequest, confirmButton, modifier, dismissButton, title, text, shape, containerColor, composer, 0);
    }
}
