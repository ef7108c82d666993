package com.zenmefen.game.support;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.zenmefen.game.AiTuningPanels;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes a diagnostics panel with the context, prefs and flags it was first called with: kind 0
 * the step tracking panel, kind 2 the telemetry panel.
 */
public final class ScopeBlock implements Function2<Composer, Integer, kotlin.Unit> {
    public final Context context;
    public final SharedPreferences prefs;
    public final int changed;
    public final int kind;

    public ScopeBlock(Context context, SharedPreferences prefs, int changed, int kind) {
        this.context = context;
        this.prefs = prefs;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public kotlin.Unit invoke(Composer composer, Integer force) {
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        if (kind == 0) {
            AiTuningPanels.drawStepTrackingPanel(context, prefs, composer, flags);
        } else {
            AiTuningPanels.drawTelemetryPanel(context, prefs, composer, flags);
        }
        return kotlin.Unit.INSTANCE;
    }
}
