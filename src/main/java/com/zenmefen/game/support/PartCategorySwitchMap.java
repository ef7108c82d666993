/*
 * Lookup table that turns PartCategory ordinals into switch case numbers 1 to 5 for WEAPON,
 * STRUCTURAL, LOCOMOTION, AURA and SMOG in that order; any other category maps to 0. A constant
 * missing at run time is skipped by its NoSuchFieldError catch, leaving its slot 0 while the
 * others still fill.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.mechanics.PartCategory;

public abstract class PartCategorySwitchMap {
    public static final int[] $SwitchMap$com$skirmish$game$mechanics$PartCategory;

    static {
        int[] mapping = new int[PartCategory.values().length];
        try {
            mapping[PartCategory.WEAPON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[PartCategory.STRUCTURAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[PartCategory.LOCOMOTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[PartCategory.AURA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[PartCategory.SMOG.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$skirmish$game$mechanics$PartCategory = mapping;
    }
}
