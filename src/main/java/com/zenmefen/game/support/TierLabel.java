package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;

import java.util.List;

/** A category's header item in the HUD's fielded list (kind 0): the category and its unit count. */
public final class TierLabel implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    public final int kind;
    public final String category;
    public final List units;

    public TierLabel(int kind, String category, List units) {
        this.kind = kind;
        this.category = category;
        this.units = units;
    }

    @Override
    public Object invoke(Object itemScope, Object composer, Object changed) {
        HudTierHeaderKt.HudTierHeader(category, units.size(), (Composer) composer, 0);
        return kotlin.Unit.INSTANCE;
    }
}
