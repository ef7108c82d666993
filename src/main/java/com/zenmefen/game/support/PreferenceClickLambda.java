package com.zenmefen.game.support;

import android.content.SharedPreferences;
import androidx.compose.runtime.MutableState;

/**
 * The commander card's edit button (kind 2): the first tap opens the name for editing, the next
 * stores the trimmed name as player_name and closes it.
 */
public final class PreferenceClickLambda implements ClickAction {
    public final SharedPreferences prefs;
    public final MutableState name;
    public final MutableState editing;
    public final int kind;

    public PreferenceClickLambda(SharedPreferences prefs, MutableState name, MutableState editing, int kind) {
        this.prefs = prefs;
        this.name = name;
        this.editing = editing;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (Boolean.TRUE.equals(editing.getValue())) {
            String trimmed = ((String) name.getValue()).trim();
            name.setValue(trimmed);
            prefs.edit().putString("player_name", trimmed).apply();
            editing.setValue(Boolean.FALSE);
        } else {
            editing.setValue(Boolean.TRUE);
        }
        return kotlin.Unit.INSTANCE;
    }
}
