package com.zenmefen.game.support;

import android.content.Context;
import androidx.compose.runtime.MutableState;

/**
 * Stores the option chosen in one forge group where HudSkins reads it back ("sel_" plus the
 * group in the "hud_skins" prefs) and shows it: kind 3 shape, 0 color, 1 bars, 2 numbers.
 */
public final class SelectionSaver implements UnaryFunction {
    public final Context context;
    public final MutableState selection;
    public final int kind;

    public SelectionSaver(Context context, MutableState selection, int kind) {
        this.context = context;
        this.selection = selection;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object option) {
        String group = kind == 3 ? "shape" : kind == 0 ? "color" : kind == 1 ? "bars" : "numbers";
        context.getApplicationContext().getSharedPreferences("hud_skins", 0).edit().putString("sel_" + group, (String) option).apply();
        selection.setValue(option);
        return Unit2.INSTANCE;
    }
}
