package com.zenmefen.game.support;

import android.content.SharedPreferences;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.zenmefen.game.AiTuningPanels;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes a settings panel that takes only the prefs, with the flags it was first called with:
 * kind 1 the AI calibration panel, kind 2 the render settings, kind 3 the commander card.
 */
public final class PreferenceUpdater implements Function2<Composer, Integer, kotlin.Unit> {
    public final SharedPreferences prefs;
    public final int changed;
    public final int kind;

    public PreferenceUpdater(SharedPreferences prefs, int changed, int kind) {
        this.prefs = prefs;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public kotlin.Unit invoke(Composer composer, Integer force) {
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        switch (kind) {
            case 1:
                AiTuningPanels.aiCalibrationPanel(prefs, composer, flags);
                break;
            case 2:
                AiTuningPanels.RenderSettingsContent(prefs, composer, flags);
                break;
            default:
                com.zenmefen.game.SettingsScreens.showCommanderCard(prefs, composer, flags);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
