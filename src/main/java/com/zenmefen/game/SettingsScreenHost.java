package com.zenmefen.game;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** The settings activity's content: the settings screen (AiTuningPanels.SettingsScreen) for the activity. */
public final class SettingsScreenHost implements Function2 {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsScreenHost(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            AiTuningPanels.SettingsScreen(activity, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
