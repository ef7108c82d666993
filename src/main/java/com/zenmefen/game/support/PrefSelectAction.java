package com.zenmefen.game.support;

import android.content.SharedPreferences;
import androidx.compose.runtime.MutableState;

/** A choice chip of the render settings (kind 1: the team identifier): selects its id and stores it. */
public final class PrefSelectAction implements ClickAction {
    public final String id;
    public final SharedPreferences prefs;
    public final MutableState selected;
    public final int kind;

    public PrefSelectAction(String id, SharedPreferences prefs, MutableState selected, int kind) {
        this.id = id;
        this.prefs = prefs;
        this.selected = selected;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        selected.setValue(id);
        prefs.edit().putString("team_identifier_mode", id).apply();
        return kotlin.Unit.INSTANCE;
    }
}
