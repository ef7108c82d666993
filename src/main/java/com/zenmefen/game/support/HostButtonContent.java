package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

/** Label of the multiplayer card's start button: START, or INSUFFICIENT MATERIALS while the collateral is not covered. */
public final class HostButtonContent implements Function3 {
    public final boolean collateralCovered;
    public final int kind;

    public HostButtonContent(boolean collateralCovered, int kind) {
        this.collateralCovered = collateralCovered;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object rowScope, Object composer, Object changed) {
        String label = LocaleManager.translate(collateralCovered ? "g.start" : "g.insufficient_materials");
        Labels.text(label, null, 0L, 0L, FontWeight2.BOLD, Fonts.MONOSPACE, 0L, null, null, 0L, 0, false, 0, 0, null,
                (Composer) composer, 0, 0, 130974);
        return kotlin.Unit.INSTANCE;
    }
}
