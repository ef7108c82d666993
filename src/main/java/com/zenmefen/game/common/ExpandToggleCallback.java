package com.zenmefen.game.common;

import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;

import com.zenmefen.game.support.ClickAction;
import com.zenmefen.game.support.Unit2;

/**
 * Opens or closes a section of the audio panel and remembers it (kind 4 the unit solo section,
 * kind 7 the modular section).
 */
public final class ExpandToggleCallback implements ClickAction {
    public final SharedPreferences preferences;
    public final MutableState expanded;
    public final int kind;

    public ExpandToggleCallback(SharedPreferences preferences, MutableState expanded, int kind) {
        this.preferences = preferences;
        this.expanded = expanded;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        boolean open = !(Boolean) expanded.getValue();
        expanded.setValue(open);
        preferences.edit().putBoolean(kind == 4 ? "audio_ddi_expanded" : "audio_modular_expanded", open).apply();
        return Unit2.INSTANCE;
    }
}
