/*
 * Keeps a stat row's label, value, packed colour, modifier and changed flags so Compose can call
 * MatchResultScreen.statRow again with them when it recomposes.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

/** Recomposition of a match result stat row with its captured arguments. */
public final class ButtonClickHandler implements Function2 {
    public final String label;
    public final String value;
    public final long color;
    public final Modifier modifier;
    public final int changed;

    public ButtonClickHandler(String label, String value, long color, Modifier modifier, int changed) {
        this.label = label;
        this.value = value;
        this.color = color;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object changedArg) {
        // Ignores changedArg and passes the saved flags with bit 0 set through updateChangedFlags.
        MatchResultScreen.statRow(label, value, color, modifier, (Composer) composer, PortCache.updateChangedFlags(changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
