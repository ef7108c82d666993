/*
 * A two-argument composable callback that ignores its second argument. It passes the captured
 * enabled flag, shapes, colors modifier and typography, with the Composer from its first argument,
 * to CompositeHash.screenContent.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ScreenContentLambda extends LambdaBase implements BinaryFunction {

    public final boolean enabled;
    public final ScreenShapes shapes;
    public final Modifier colors;
    public final ScreenTypography typography;
    public final int changedBits;

    public ScreenContentLambda(boolean enabled, ScreenShapes shapes, Modifier colors, ScreenTypography typography, int changedBits) {
        super(2);
        this.enabled = enabled;
        this.shapes = shapes;
        this.colors = colors;
        this.typography = typography;
        this.changedBits = changedBits;
    }

    @Override
    public Object invoke(Object p1, Object p2) {

        // The lowest bit is set in the captured changed flags before they go to
        // updateChangedFlags.
        CompositeHash.screenContent(enabled, shapes, colors, typography, (Composer) p1, PortCache.updateChangedFlags(changedBits | 1));
        return Unit2.INSTANCE;
    }
}
