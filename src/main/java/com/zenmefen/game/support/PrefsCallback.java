/*
 * Keeps the prefs, diagnostics toggle and change flags from a first call, so that the chosen panel
 * can be composed again with them.
 */
package com.zenmefen.game.support;

import android.content.SharedPreferences;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes a panel with the prefs, callback and flags it was first called with: kind 1 the
 * diagnostics panel, kind 0 the gameplay settings.
 */
public final class PrefsCallback implements Function2<Composer, Integer, kotlin.Unit> {
    public final SharedPreferences prefs;
    /**
     * Both panels get this same callback, whichever kind is chosen.
     */
    public final UnaryFunction onToggleDiagnostics;
    public final int changed;
    /**
     * Kind 0 draws the gameplay settings; any other value draws the diagnostics settings.
     */
    public final int kind;

    public PrefsCallback(SharedPreferences prefs, UnaryFunction onToggleDiagnostics, int changed, int kind) {
        this.prefs = prefs;
        this.onToggleDiagnostics = onToggleDiagnostics;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final kotlin.Unit invoke(Composer composer, Integer force) {
        if (kind == 0) {
            // Both branches pass the saved flags through updateChangedFlags with their lowest bit
            // set; the force argument is not read.
            com.zenmefen.game.AiTuningPanels.GameplaySettings(prefs, onToggleDiagnostics, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        } else {
            SettingsScreens.diagnosticsSettings(prefs, onToggleDiagnostics, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        }
        return kotlin.Unit.INSTANCE;
    }
}
