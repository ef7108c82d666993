package com.zenmefen.game.support;

import androidx.compose.ui.state.ToggleableState;

/**
 * Maps {@link ToggleableState} ordinals to the case numbers of a switch over that enum.
 */
public abstract class EnumOrdinalMap {
    public static final int[] $SwitchMap$com$skirmish$game$support$TriStateKind;

    static {
        // The array is sized by the enum's constant count. Ordinals past 2 stay 0, which matches
        // no case number from 1 to 3.
        int[] ordinals = new int[ToggleableState.values().length];
        try {
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$skirmish$game$support$TriStateKind = ordinals;
    }
}
