package com.zenmefen.game.support;

import android.content.Context;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes a settings panel that takes only the context, with the flags it was first called
 * with: kind 3 the credits screen, kind 2 the language panel, kind 1 the settings screen.
 */
public final class ScopeUpdate implements Function2<Composer, Integer, kotlin.Unit> {
    public final Context context;
    public final int changed;
    public final int kind;

    public ScopeUpdate(Context context, int changed, int kind) {
        this.context = context;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final kotlin.Unit invoke(Composer composer, Integer force) {
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        if (kind == 1) {
            com.zenmefen.game.AiTuningPanels.SettingsScreen(context, composer, flags);
        } else if (kind == 3) {
            SettingsScreens.creditsScreen(context, composer, flags);
        } else {
            SettingsScreens.languageSettings(context, composer, flags);
        }
        return kotlin.Unit.INSTANCE;
    }
}
