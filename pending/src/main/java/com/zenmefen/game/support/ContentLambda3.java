/*
 * Holds the arguments of one ComposeHelpers.weightedContent call so the call can run later as a
 * two-argument function. invoke casts its first argument to Composer, ignores the second, and
 * forwards the stored weight, size, enabled, spacing and modifier.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ContentLambda3 implements TwoArgFunction {

    public final double weight;
    public final float size;
    public final boolean enabled;
    public final float spacing;
    public final Modifier modifier;
    public final int changed;

    public ContentLambda3(double weight, float size, boolean enabled, float spacing, Modifier modifier, int changed) {
        this.weight = weight;
        this.size = size;
        this.enabled = enabled;
        this.spacing = spacing;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        Composer uiComposer = (Composer) composer;
        // Bit 0 is forced on before the conversion. For example, changed 6 becomes 7, and 7 stays
        // 7.
        int flags = PortCache.updateChangedFlags(changed | 1);
        ComposeHelpers.weightedContent(weight, size, enabled, spacing, this.modifier, uiComposer, flags);
        return Unit2.INSTANCE;
    }
}
