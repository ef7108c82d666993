package com.zenmefen.game.support;

import android.content.SharedPreferences;
import androidx.compose.runtime.MutableState;

/**
 * A choice chip: selects its id and stores it (kind 0 the benchmark VFX type, kind 1 the team
 * identifier).
 */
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
        prefs.edit().putString(kind == 0 ? "benchmark_vfx_type" : "team_identifier_mode", id).apply();
        return kotlin.Unit.INSTANCE;
    }
}
