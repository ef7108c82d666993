/*
 * Lets Compose redraw one forge option group on its own by calling showOptionGroup again with the
 * pack, texts, options, current choice, free option and both handlers it captured. Any values that
 * changed since the first call are not picked up here, because every argument comes from these
 * final fields.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import kotlin.jvm.functions.Function2;

/** Recomposes one forge option group with the arguments and flags it was first called with. */
public final class OptionGroupRestart implements Function2<Composer, Integer, kotlin.Unit> {
    public final String pack;
    public final String title;
    public final String description;
    public final List options;
    public final String current;
    public final String freeOption;
    public final ClickAction onBuy;
    public final ParamAction onSelect;
    /**
     * The changed bitmask from the original call, one group of bits per argument that reports
     * whether it changed.
     */
    public final int changed;

    public OptionGroupRestart(String pack, String title, String description, List options, String current, String freeOption, ClickAction onBuy,
            ParamAction onSelect, int changed) {
        this.pack = pack;
        this.title = title;
        this.description = description;
        this.options = options;
        this.current = current;
        this.freeOption = freeOption;
        this.onBuy = onBuy;
        this.onSelect = onSelect;
        this.changed = changed;
    }

    @Override
    public final kotlin.Unit invoke(Composer composer, Integer force) {
        // The stored mask gets bit 0, which tells Compose to force the redraw, and then goes
        // through updateChangedFlags; for example, 8 becomes 9 first.
        ForgeScreenKt.showOptionGroup(pack, title, description, options, current, freeOption, onBuy, onSelect, (Composer) composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit2.INSTANCE;
    }
}
