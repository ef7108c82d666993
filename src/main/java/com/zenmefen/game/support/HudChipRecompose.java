/*
 * Reruns one HUD chip when the Compose runtime calls invoke with a composer, passing
 * BattleHudKt.hudChip the label, color, modifier and click callback kept from the first call.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

/** Recomposition of a HUD chip with its captured arguments. */
public final class HudChipRecompose implements Function2 {
    public final String label;
    public final long color;
    public final Modifier modifier;
    public final Callback0 onClick;
    public final int flags;

    public HudChipRecompose(String label, long color, Modifier modifier, Callback0 onClick, int flags) {
        this.label = label;
        this.color = color;
        this.modifier = modifier;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The low bit is set on the saved flags before PortCache.updateChangedFlags converts them
        // for this new call.
        BattleHudKt.hudChip(label, color, modifier, onClick, (Composer) composer, PortCache.updateChangedFlags(flags | 1));
        return kotlin.Unit.INSTANCE;
    }
}
