/*
 * Captures every argument of a progress bar render call and replays them when invoked with a
 * composer, so the same call can be run again later with a fresh composer.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class RecomposeLambda extends LambdaBase implements Invokable2 {
    public final Modifier recomposeScope;
    public final long logicalWidth;
    public final float viewportWidthPx;
    public final long ascii;
    public final int bg;
    public final int changedFlags;
    public final int defaultFlags;

    public RecomposeLambda(Modifier recomposeScope, long logicalWidth, float viewportWidthPx, long ascii, int bg, int changedFlags, int defaultFlags) {
        super(2);
        this.recomposeScope = recomposeScope;
        this.logicalWidth = logicalWidth;
        this.viewportWidthPx = viewportWidthPx;
        this.ascii = ascii;
        this.bg = bg;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // Bit 0 is forced on in the stored changed flags before they pass through
        // updateChangedFlags. The default flags are passed through unchanged.
        int i2 = PortCache.updateChangedFlags(this.changedFlags | 1);
        int i3 = this.defaultFlags;
        ProgressBarComposable.render(this.recomposeScope, this.logicalWidth, this.viewportWidthPx, this.ascii, this.bg, composer, i2, i3);
        return Unit2.INSTANCE;
    }
}
